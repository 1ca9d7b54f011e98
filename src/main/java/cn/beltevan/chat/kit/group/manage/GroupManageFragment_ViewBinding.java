/*
 * Connects the group-management fragment's five option rows to its handlers. The constructor looks
 * up each row in the source view and stores two rows on the fragment as OptionItemView fields. It
 * gives every row a DebouncingOnClickListener that calls the matching show…Setting method, and
 * keeps the row in a private field so unbind can detach the listener. unbind may run only once; a
 * second call throws IllegalStateException.
 */
package cn.beltevan.chat.kit.group.manage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.beltevan.chat.kit.widget.OptionItemView;

import com.beltevan.chat.R;

public class GroupManageFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the fields and clicks. unbind sets it to null, and that null marks the
   * binding as already cleared.
   */
  private GroupManageFragment target;

  private View joinOptionView;

  private View searchOptionView;

  private View managerOptionView;

  private View muteOptionView;

  private View permissionOptionView;

  @UiThread
  public GroupManageFragment_ViewBinding(final GroupManageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string is the
    // text its error message names.
    view = Utils.findRequiredView(source, R.id.joinOptionItemView, "field 'joinOptionItemView' and method 'showJoinTypeSetting'");
    target.joinOptionItemView = Utils.castView(view, R.id.joinOptionItemView, "field 'joinOptionItemView'", OptionItemView.class);
    joinOptionView = view;
    // The debouncing listener ignores a click that arrives right after one it has just handled, so
    // a fast double tap opens the setting once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showJoinTypeSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.searchOptionItemView, "field 'searchOptionItemView' and method 'showSearchSetting'");
    target.searchOptionItemView = Utils.castView(view, R.id.searchOptionItemView, "field 'searchOptionItemView'", OptionItemView.class);
    searchOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSearchSetting();
      }
    });
    // This row gets only a click handler and no fragment field, so unbind has nothing on the
    // target to clear for it.
    view = Utils.findRequiredView(source, R.id.managerOptionItemView, "method 'showGroupManagerSetting'");
    managerOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showGroupManagerSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.muteOptionItemView, "method 'showGroupMuteSetting'");
    muteOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showGroupMuteSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.permissionOptionItemView, "method 'showMemberPermissionSetting'");
    permissionOptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMemberPermissionSetting();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local before nulling the field lets the rest of unbind still use it,
    // while a repeated call fails at the check.
    GroupManageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.joinOptionItemView = null;
    target.searchOptionItemView = null;

    // Listeners are removed before the references are dropped, so the views stop holding callbacks
    // into the fragment.
    joinOptionView.setOnClickListener(null);
    joinOptionView = null;
    searchOptionView.setOnClickListener(null);
    searchOptionView = null;
    managerOptionView.setOnClickListener(null);
    managerOptionView = null;
    muteOptionView.setOnClickListener(null);
    muteOptionView = null;
    permissionOptionView.setOnClickListener(null);
    permissionOptionView = null;
  }
}
