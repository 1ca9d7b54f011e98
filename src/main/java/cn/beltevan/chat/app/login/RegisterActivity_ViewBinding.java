/*
 * Connects RegisterActivity to its layout. The constructor stores the register and send buttons
 * and the phone, password and verify-code fields on the activity. It routes clicks on register,
 * send and back to register, sendVerifyCode and close. The views with listeners are also kept here
 * so unbind can detach them. unbind clears everything and may run only once.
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

public class RegisterActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private RegisterActivity target;

  private View btnRegisterView;

  private View btnSendView;

  private View btnBackView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    // Binds the base class's views before this class's own.
    super(target, source);

    this.target = target;

    View view;
    // The register button carries both a field and a click method, so it is looked up once and the
    // same view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btnRegister, "field 'btnRegister' and method 'register'");
    // Throws if the view under that id is not a Button.
    target.btnRegister = Utils.castView(view, R.id.btnRegister, "field 'btnRegister'", Button.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'sendVerifyCode'");
    target.btnSend = Utils.castView(view, R.id.btnSend, "field 'btnSend'", Button.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendVerifyCode();
      }
    });
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.etVerifyCode, "field 'etVerifyCode'", EditText.class);
    // Back has only a click method, so no field on the activity is set for it.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'close'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Throws on a second call, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRegister = null;
    target.etPhone = null;
    target.etPassword = null;
    target.btnSend = null;
    target.etVerifyCode = null;

    // Listeners are removed before the references are dropped, so a late click cannot reach the
    // unbound activity.
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;

    // The base class unbinds last, after this class's own views.
    super.unbind();
  }
}
