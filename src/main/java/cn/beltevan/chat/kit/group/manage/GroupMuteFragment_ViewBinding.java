/*
 * Binds GroupMuteFragment.switchButton to the view with id muteSwitchButton; the field name and
 * the layout id differ. unbind clears the field and may run only once.
 */
package cn.beltevan.chat.kit.group.manage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.beltevan.chat.R;

public class GroupMuteFragment_ViewBinding implements Unbinder {
  private GroupMuteFragment target;

  @UiThread
  public GroupMuteFragment_ViewBinding(GroupMuteFragment target, View source) {
    this.target = target;

    // Fails if the id is absent or the view is not a SwitchButton.
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.muteSwitchButton, "field 'switchButton'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMuteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchButton = null;
  }
}
