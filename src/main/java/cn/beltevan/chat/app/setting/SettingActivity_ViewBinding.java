/*
 * Binds SettingActivity's four switch fields and its two click handlers, after the base class has
 * bound its own views. The one-argument constructor uses the activity's decor view as the root to
 * search. unbind() clears the subclass fields and listeners first and then calls the base unbind.
 */
package cn.beltevan.chat.app.setting;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.beltevan.chat.kit.WfcBaseActivity_ViewBinding;

import com.beltevan.chat.R;
import com.kyleduo.switchbutton.SwitchButton;

public class SettingActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private SettingActivity target;

  private View modifyPasswordOptionItemViewView;

  private View exitButtonView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The decor view is the window's root, so any id in the activity's layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    // The base binding runs first, so its views are bound before these are.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not a SwitchButton, so a
    // layout mismatch fails when the screen opens instead of leaving a field null.
    target.newMessageSwitchButton = Utils.findRequiredViewAsType(source, R.id.newMessageSwitchButton, "field 'newMessageSwitchButton'", SwitchButton.class);
    target.voiceSwitchButton = Utils.findRequiredViewAsType(source, R.id.voiceSwitchButton, "field 'voiceSwitchButton'", SwitchButton.class);
    target.vibrateSwitchButton = Utils.findRequiredViewAsType(source, R.id.vibrateSwitchButton, "field 'vibrateSwitchButton'", SwitchButton.class);
    target.messageDetailSwitchButton = Utils.findRequiredViewAsType(source, R.id.messageDetailSwitchButton, "field 'messageDetailSwitchButton'", SwitchButton.class);
    // This view is used only for its click and is not stored on the activity, only in this binding
    // so unbind() can reach it.
    view = Utils.findRequiredView(source, R.id.modifyPasswordOptionItemView, "method 'modifyPassword'");
    modifyPasswordOptionItemViewView = view;
    // The debouncing listener merges rapid repeated taps, so one burst of taps opens one password
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.exitButton, "method 'exit'");
    exitButtonView = view;
    // The same debouncing keeps a double tap from running the logout twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind() fails here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newMessageSwitchButton = null;
    target.voiceSwitchButton = null;
    target.vibrateSwitchButton = null;
    target.messageDetailSwitchButton = null;

    // Removing the listeners drops each view's reference to the activity held through the
    // anonymous classes.
    modifyPasswordOptionItemViewView.setOnClickListener(null);
    modifyPasswordOptionItemViewView = null;
    exitButtonView.setOnClickListener(null);
    exitButtonView = null;

    // The base unbind runs last, after the subclass state is cleared, the reverse of the order
    // used when binding.
    super.unbind();
  }
}
