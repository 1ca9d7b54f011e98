/*
 * Binds a one-to-one conversation fragment's layout: the member list, the pin-to-top switch and
 * the mute switch go into fragment fields. The clear-messages and search-messages views get
 * debouncing click listeners. unbind() releases all of these once, and a second call throws.
 */
package cn.beltevan.chat.kit.conversation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.beltevan.chat.R;

public class SingleConversationInfoFragment_ViewBinding implements Unbinder {
  private SingleConversationInfoFragment target;

  /**
   * Kept only so that unbind() can detach the listener, because the fragment has no field for this
   * view.
   */
  private View clearMessagesClickView;

  private View searchMessageClickView;

  @UiThread
  public SingleConversationInfoFragment_ViewBinding(SingleConversationInfoFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or the view has the wrong type, so a bound
    // fragment never sees null here.
    target.memberReclerView = Utils.findRequiredViewAsType(source, R.id.memberRecyclerView, "field 'memberReclerView'", RecyclerView.class);
    target.stickTopSwitchButton = Utils.findRequiredViewAsType(source, R.id.stickTopSwitchButton, "field 'stickTopSwitchButton'", SwitchButton.class);
    target.silentSwitchButton = Utils.findRequiredViewAsType(source, R.id.silentSwitchButton, "field 'silentSwitchButton'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.clearMessagesOptionItemView, "method 'clearMessage'");
    clearMessagesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearMessage();
      }
    });
    // The search view calls searchGroupMessage on this fragment as well, as bound below.
    view = Utils.findRequiredView(source, R.id.searchMessageOptionItemView, "method 'searchGroupMessage'");
    searchMessageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchGroupMessage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleConversationInfoFragment target = this.target;
    // target doubles as the bound flag, so unbinding twice fails here and not with a null pointer
    // on the click fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memberReclerView = null;
    target.stickTopSwitchButton = null;
    target.silentSwitchButton = null;

    clearMessagesClickView.setOnClickListener(null);
    clearMessagesClickView = null;
    searchMessageClickView.setOnClickListener(null);
    searchMessageClickView = null;
  }
}
