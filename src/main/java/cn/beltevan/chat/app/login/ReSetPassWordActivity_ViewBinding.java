/*
 * Connects ReSetPassWordActivity to its layout. The constructor finds the phone, password and
 * verify-code fields and the send button, and stores them on the activity. It routes clicks on
 * send, back and submit to sendVerifyCode, close and submit. unbind undoes all of this and may run
 * only once per binding.
 */
package cn.beltevan.chat.app.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.beltevan.chat.kit.WfcBaseActivity_ViewBinding;

import com.beltevan.chat.R;

public class ReSetPassWordActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private ReSetPassWordActivity target;

  private View btnSendView;

  private View btnBackView;

  private View btnSubmitView;

  @UiThread
  public ReSetPassWordActivity_ViewBinding(ReSetPassWordActivity target) {
    // Uses the window's decor view as the root in which the views are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReSetPassWordActivity_ViewBinding(final ReSetPassWordActivity target, View source) {
    // The base binding runs first, so the parent class's views are bound before these.
    super(target, source);

    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view is not an EditText, so a layout
    // change shows up as soon as the screen opens.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    // The send button is both stored as a field and given a listener; the same view reference is
    // kept here for unbind.
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'sendVerifyCode'");
    target.btnSend = Utils.castView(view, R.id.btnSend, "field 'btnSend'", Button.class);
    btnSendView = view;
    // Debouncing drops a click that follows another within the same frame, so a quick double tap
    // makes one sendVerifyCode call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendVerifyCode();
      }
    });
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.etVerifyCode, "field 'etVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'close'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'submit'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    ReSetPassWordActivity target = this.target;
    // A second unbind throws instead of running on the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPassword = null;
    target.btnSend = null;
    target.etVerifyCode = null;

    // Removing the listeners stops the views from calling into the activity after unbinding; the
    // base class unbinds last.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;

    super.unbind();
  }
}
