/*
 * Binds ChangeMyNameActivity's nameEditText field and forwards every text change in it to the
 * activity's inputNewName with the same four arguments. The view and the watcher are kept in
 * fields so that unbind can remove exactly that listener and then drop both references. A second
 * unbind throws.
 */
package cn.beltevan.chat.kit.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.beltevan.chat.kit.WfcBaseActivity_ViewBinding;

import com.beltevan.chat.R;

public class ChangeMyNameActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private ChangeMyNameActivity target;

  private View nameEditTextView;
  private TextWatcher nameEditTextWatcher;

  @UiThread
  public ChangeMyNameActivity_ViewBinding(ChangeMyNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeMyNameActivity_ViewBinding(final ChangeMyNameActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Found once as a plain View, so the same reference serves both the typed field and the
    // listener registration.
    view = Utils.findRequiredView(source, R.id.nameEditText, "field 'nameEditText' and method 'inputNewName'");
    target.nameEditText = Utils.castView(view, R.id.nameEditText, "field 'nameEditText'", EditText.class);
    nameEditTextView = view;
    nameEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.inputNewName(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(nameEditTextWatcher);
  }

  @Override
  public void unbind() {
    ChangeMyNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEditText = null;

    ((TextView) nameEditTextView).removeTextChangedListener(nameEditTextWatcher);
    nameEditTextWatcher = null;
    nameEditTextView = null;

    super.unbind();
  }
}
