/*
 * Binds ModifyPassWordActivity's two password fields to views in its layout and nulls them on
 * unbind, chaining to WfcBaseActivity_ViewBinding for the views the base class declares. The
 * one-argument constructor searches from the window's decor view; the two-argument one accepts any
 * root view.
 */
package cn.beltevan.chat.app.login;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.beltevan.chat.kit.WfcBaseActivity_ViewBinding;

import com.beltevan.chat.R;

public class ModifyPassWordActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private ModifyPassWordActivity target;

  @UiThread
  public ModifyPassWordActivity_ViewBinding(ModifyPassWordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPassWordActivity_ViewBinding(ModifyPassWordActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not an
    // EditText, so a layout change surfaces at bind time.
    target.oldPwdEditText = Utils.findRequiredViewAsType(source, R.id.oldPwdEditText, "field 'oldPwdEditText'", EditText.class);
    target.newPwEditText = Utils.findRequiredViewAsType(source, R.id.newPwEditText, "field 'newPwEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    ModifyPassWordActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPwdEditText = null;
    target.newPwEditText = null;

    super.unbind();
  }
}
