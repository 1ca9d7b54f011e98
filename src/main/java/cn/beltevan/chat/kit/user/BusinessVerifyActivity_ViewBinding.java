/*
 * Connects BusinessVerifyActivity's three EditText fields to views in its layout and clears them
 * again. Each id must resolve to an EditText, or the lookup fails. unbind works only once: it
 * nulls the fields, then lets the base class unbind.
 */
package cn.beltevan.chat.kit.user;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.beltevan.chat.kit.WfcBaseActivity_ViewBinding;

import com.beltevan.chat.R;

public class BusinessVerifyActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private BusinessVerifyActivity target;

  @UiThread
  public BusinessVerifyActivity_ViewBinding(BusinessVerifyActivity target) {
    // Searches the whole window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessVerifyActivity_ViewBinding(BusinessVerifyActivity target, View source) {
    super(target, source);

    this.target = target;

    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.nameEditText, "field 'nameEditText'", EditText.class);
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.phoneEditText, "field 'phoneEditText'", EditText.class);
    target.remarkEditText = Utils.findRequiredViewAsType(source, R.id.remarkEditText, "field 'remarkEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    BusinessVerifyActivity target = this.target;
    // target is set to null by the first unbind, so a second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEditText = null;
    target.phoneEditText = null;
    target.remarkEditText = null;

    super.unbind();
  }
}
