/*
 * Connects SMSLoginActivity to its layout. The constructor stores the phone and password fields on
 * the activity, and sends clicks on login, register and reset-password to the methods of the same
 * names. Those three buttons have no fields on the activity, so their views are kept here only for
 * unbind. unbind detaches the listeners and may run once.
 */
package cn.beltevan.chat.app.login;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.beltevan.chat.kit.WfcBaseActivity_ViewBinding;

import com.beltevan.chat.R;

public class SMSLoginActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private SMSLoginActivity target;

  private View btnLoginView;

  private View btnRegisterView;

  private View btnResetPasswordView;

  @UiThread
  public SMSLoginActivity_ViewBinding(SMSLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SMSLoginActivity_ViewBinding(final SMSLoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws when the id is missing or the view is not an EditText, so a renamed layout id fails
    // as the screen opens.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnLogin, "method 'login'");
    btnLoginView = view;
    // Debouncing ignores a click that follows another within the same frame, so a quick double tap
    // starts only one login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRegister, "method 'register'");
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnResetPassword, "method 'resetPassword'");
    btnResetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetPassword();
      }
    });
  }

  @Override
  public void unbind() {
    SMSLoginActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPassword = null;

    // Each listener is removed before its reference is dropped, so the buttons stop calling into
    // the activity.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    btnResetPasswordView.setOnClickListener(null);
    btnResetPasswordView = null;

    super.unbind();
  }
}
