/*
 * Binds the user profile fragment's widgets to its fields and routes clicks on fourteen views to
 * its handler methods, in the way ButterKnife-generated bindings do. The constructor looks up each
 * view by id under the given root view, stores it in a field of the fragment, and attaches a
 * debouncing click listener that calls a method on that fragment. Views that receive a listener
 * are also kept in this object's own fields. unbind reverses all of this: it nulls the fragment's
 * fields, detaches every listener, and can succeed only once per binding.
 */
package cn.beltevan.chat.kit.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.beltevan.chat.kit.widget.OptionItemView;

import com.beltevan.chat.R;

public class UserInfoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is non-null from construction until unbind, and null afterwards;
   * unbind checks this to reject a second call.
   */
  private UserInfoFragment target;

  /**
   * Each of the fourteen fields ending in Ref holds a view that got a click listener, so unbind
   * can remove that listener later. For the last six (qrCodeRef through rewardButtonRef) the
   * fragment has no matching field, so this is the only place the view is kept.
   */
  private View portraitImageViewRef;
  private View logOptionItemViewRef;
  private View chatButtonRef;
  private View voipChatButtonRef;
  private View inviteButtonRef;
  private View aliasOptionItemViewRef;
  private View shopsOptionItemViewRef;
  private View vipOptionItemViewRef;
  private View qrCodeRef;
  private View appraiseRef;
  private View detailGetRef;
  private View detailSetRef;
  private View dispatchRef;
  private View rewardButtonRef;

  @UiThread
  public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
    this.target = target;

    // Scratch variable, reused for each view that needs both a field and a listener, or a listener
    // only.
    View view;
    // Lookup and cast are done in separate steps so the same untyped view can be cast into the
    // fragment's ImageView field and also stored in portraitImageViewRef for the listener.
    view = Utils.findRequiredView(source, R.id.portraitImageView, "field 'portraitImageView' and method 'portrait'");
    target.portraitImageView = Utils.castView(view, R.id.portraitImageView, "field 'portraitImageView'", ImageView.class);
    portraitImageViewRef = view;
    // A debouncing listener ignores a click that arrives before the previously accepted click has
    // been released on the main thread, so a quick double tap calls portrait once rather than
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the captured constructor parameter, not this.target. That is why the
        // listener keeps the fragment reachable until unbind detaches it.
        target.portrait();
      }
    });
    // For views with no click handler, findRequiredViewAsType does the lookup and the cast in one
    // call, and no Ref field is kept because there is no listener to remove.
    target.userIconVip = Utils.findRequiredViewAsType(source, R.id.userIconVip, "field 'userIconVip'", ImageView.class);
    target.userIconCompany = Utils.findRequiredViewAsType(source, R.id.userIconCompany, "field 'userIconCompany'", ImageView.class);
    target.tvAppraiseDes1 = Utils.findRequiredViewAsType(source, R.id.tvAppraiseDes1, "field 'tvAppraiseDes1'", TextView.class);
    target.tvAppraiseDes2 = Utils.findRequiredViewAsType(source, R.id.tvAppraiseDes2, "field 'tvAppraiseDes2'", TextView.class);
    target.tvAppraiseDes3 = Utils.findRequiredViewAsType(source, R.id.tvAppraiseDes3, "field 'tvAppraiseDes3'", TextView.class);
    target.tvAppraiseDes4 = Utils.findRequiredViewAsType(source, R.id.tvAppraiseDes4, "field 'tvAppraiseDes4'", TextView.class);
    target.tvDispatchDes1 = Utils.findRequiredViewAsType(source, R.id.tvDispatchDes1, "field 'tvDispatchDes1'", TextView.class);
    target.tvDispatchDes2 = Utils.findRequiredViewAsType(source, R.id.tvDispatchDes2, "field 'tvDispatchDes2'", TextView.class);
    target.tvDispatchDes3 = Utils.findRequiredViewAsType(source, R.id.tvDispatchDes3, "field 'tvDispatchDes3'", TextView.class);
    target.tvDispatchDes4 = Utils.findRequiredViewAsType(source, R.id.tvDispatchDes4, "field 'tvDispatchDes4'", TextView.class);
    target.ratingBarDispatch = Utils.findRequiredViewAsType(source, R.id.ratingBarDispatch, "field 'ratingBarDispatch'", RatingBar.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
    target.jobStatus = Utils.findRequiredViewAsType(source, R.id.jobStatus, "field 'jobStatus'", TextView.class);
    target.userTypeTextView = Utils.findRequiredViewAsType(source, R.id.userTypeTextView, "field 'userTypeTextView'", TextView.class);
    target.remarksTextView = Utils.findRequiredViewAsType(source, R.id.remarksTextView, "field 'remarksTextView'", TextView.class);
    // The layout fields are stored as plain View with no cast, so any view type under that id
    // satisfies them. Each one is paired with the TextView bound on the next line.
    target.layoutOrgNmae = Utils.findRequiredView(source, R.id.layoutOrgNmae, "field 'layoutOrgNmae'");
    target.tvOrgNmae = Utils.findRequiredViewAsType(source, R.id.tvOrgNmae, "field 'tvOrgNmae'", TextView.class);
    target.layoutIndustry = Utils.findRequiredView(source, R.id.layoutIndustry, "field 'layoutIndustry'");
    target.tvIndustry = Utils.findRequiredViewAsType(source, R.id.tvIndustry, "field 'tvIndustry'", TextView.class);
    target.layoutMajor = Utils.findRequiredView(source, R.id.layoutMajor, "field 'layoutMajor'");
    target.tvMajor = Utils.findRequiredViewAsType(source, R.id.tvMajor, "field 'tvMajor'", TextView.class);
    target.layoutBrand = Utils.findRequiredView(source, R.id.layoutBrand, "field 'layoutBrand'");
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tvBrand, "field 'tvBrand'", TextView.class);
    target.layoutSkill = Utils.findRequiredView(source, R.id.layoutSkill, "field 'layoutSkill'");
    target.tvSkill = Utils.findRequiredViewAsType(source, R.id.tvSkill, "field 'tvSkill'", TextView.class);
    target.layoutServiceArea = Utils.findRequiredView(source, R.id.layoutServiceArea, "field 'layoutServiceArea'");
    target.tvServiceArea = Utils.findRequiredViewAsType(source, R.id.tvServiceArea, "field 'tvServiceArea'", TextView.class);
    target.layoutServicedescribe = Utils.findRequiredView(source, R.id.layoutServicedescribe, "field 'layoutServicedescribe'");
    target.tvServicedescribe = Utils.findRequiredViewAsType(source, R.id.tvServicedescribe, "field 'tvServicedescribe'", TextView.class);
    target.layoutNeeds = Utils.findRequiredView(source, R.id.layoutNeeds, "field 'layoutNeeds'");
    target.tvNeeds = Utils.findRequiredViewAsType(source, R.id.tvNeeds, "field 'tvNeeds'", TextView.class);
    target.layoutPhone = Utils.findRequiredView(source, R.id.layoutPhone, "field 'layoutPhone'");
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    // The description names both the field and the method, so a failed lookup reports both uses of
    // the id.
    view = Utils.findRequiredView(source, R.id.logOptionItemView, "field 'logOptionItemView' and method 'logOptionItemView'");
    target.logOptionItemView = Utils.castView(view, R.id.logOptionItemView, "field 'logOptionItemView'", OptionItemView.class);
    logOptionItemViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logOptionItemView();
      }
    });
    // The chat, voipChat and invite buttons follow the same pattern as the portrait: cast to
    // Button, keep the untyped view in a Ref field, then attach the handler.
    view = Utils.findRequiredView(source, R.id.chatButton, "field 'chatButton' and method 'chat'");
    target.chatButton = Utils.castView(view, R.id.chatButton, "field 'chatButton'", Button.class);
    chatButtonRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chat();
      }
    });
    view = Utils.findRequiredView(source, R.id.voipChatButton, "field 'voipChatButton' and method 'voipChat'");
    target.voipChatButton = Utils.castView(view, R.id.voipChatButton, "field 'voipChatButton'", Button.class);
    voipChatButtonRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voipChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.inviteButton, "field 'inviteButton' and method 'invite'");
    target.inviteButton = Utils.castView(view, R.id.inviteButton, "field 'inviteButton'", Button.class);
    inviteButtonRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.invite();
      }
    });
    view = Utils.findRequiredView(source, R.id.aliasOptionItemView, "field 'aliasOptionItemView' and method 'alias'");
    target.aliasOptionItemView = Utils.castView(view, R.id.aliasOptionItemView, "field 'aliasOptionItemView'", OptionItemView.class);
    aliasOptionItemViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.alias();
      }
    });
    view = Utils.findRequiredView(source, R.id.shopsOptionItemView, "field 'shopsOptionItemView' and method 'shops'");
    target.shopsOptionItemView = Utils.castView(view, R.id.shopsOptionItemView, "field 'shopsOptionItemView'", OptionItemView.class);
    shopsOptionItemViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shops();
      }
    });
    view = Utils.findRequiredView(source, R.id.vipOptionItemView, "field 'vipOptionItemView' and method 'vip'");
    target.vipOptionItemView = Utils.castView(view, R.id.vipOptionItemView, "field 'vipOptionItemView'", OptionItemView.class);
    vipOptionItemViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vip();
      }
    });
    // From here to the end, the six views are bound for their click only. The descriptions mention
    // just the method, and nothing is written into the fragment.
    view = Utils.findRequiredView(source, R.id.ivQrCode, "method 'qrCode'");
    qrCodeRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qrCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutAppraise, "method 'onAppraise'");
    appraiseRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAppraise();
      }
    });
    // The ids tv_detail1 and tv_detail2 route to different methods, toDetailGet and toDetailSet,
    // so swapping them in the layout would swap the actions.
    view = Utils.findRequiredView(source, R.id.tv_detail1, "method 'toDetailGet'");
    detailGetRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDetailGet();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detail2, "method 'toDetailSet'");
    detailSetRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toDetailSet();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutDispatch, "method 'onDispatch'");
    dispatchRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDispatch();
      }
    });
    // Last binding. rewardButtonRef must be set here because unbind calls setOnClickListener on it
    // without a null check.
    view = Utils.findRequiredView(source, R.id.rewardButton, "method 'reward'");
    rewardButtonRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reward();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoFragment target = this.target;
    // Calling unbind twice fails: the first call sets target to null, so the second throws with
    // "Bindings already cleared." instead of nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field-nulling below, so the binding counts as finished even if a later
    // step throws.
    this.target = null;

    // Nulling the fragment's fields drops its references to this view hierarchy, so the views can
    // be collected while the fragment instance lives on. Any use of these fields after unbind then
    // fails with a NullPointerException instead of touching a stale view.
    target.portraitImageView = null;
    target.userIconVip = null;
    target.userIconCompany = null;
    target.tvAppraiseDes1 = null;
    target.tvAppraiseDes2 = null;
    target.tvAppraiseDes3 = null;
    target.tvAppraiseDes4 = null;
    target.tvDispatchDes1 = null;
    target.tvDispatchDes2 = null;
    target.tvDispatchDes3 = null;
    target.tvDispatchDes4 = null;
    target.ratingBarDispatch = null;
    target.ratingBar = null;
    target.nameTextView = null;
    target.jobStatus = null;
    target.userTypeTextView = null;
    target.remarksTextView = null;
    target.layoutOrgNmae = null;
    target.tvOrgNmae = null;
    target.layoutIndustry = null;
    target.tvIndustry = null;
    target.layoutMajor = null;
    target.tvMajor = null;
    target.layoutBrand = null;
    target.tvBrand = null;
    target.layoutSkill = null;
    target.tvSkill = null;
    target.layoutServiceArea = null;
    target.tvServiceArea = null;
    target.layoutServicedescribe = null;
    target.tvServicedescribe = null;
    target.layoutNeeds = null;
    target.tvNeeds = null;
    target.layoutPhone = null;
    target.tvPhone = null;
    target.logOptionItemView = null;
    target.chatButton = null;
    target.voipChatButton = null;
    target.inviteButton = null;
    target.aliasOptionItemView = null;
    target.shopsOptionItemView = null;
    target.vipOptionItemView = null;

    // Each listener holds the fragment through the captured target parameter. Removing the
    // listeners means views kept elsewhere no longer reach the fragment or invoke its methods. The
    // Ref fields are then nulled so this object holds no views.
    portraitImageViewRef.setOnClickListener(null);
    portraitImageViewRef = null;
    logOptionItemViewRef.setOnClickListener(null);
    logOptionItemViewRef = null;
    chatButtonRef.setOnClickListener(null);
    chatButtonRef = null;
    voipChatButtonRef.setOnClickListener(null);
    voipChatButtonRef = null;
    inviteButtonRef.setOnClickListener(null);
    inviteButtonRef = null;
    aliasOptionItemViewRef.setOnClickListener(null);
    aliasOptionItemViewRef = null;
    shopsOptionItemViewRef.setOnClickListener(null);
    shopsOptionItemViewRef = null;
    vipOptionItemViewRef.setOnClickListener(null);
    vipOptionItemViewRef = null;
    qrCodeRef.setOnClickListener(null);
    qrCodeRef = null;
    appraiseRef.setOnClickListener(null);
    appraiseRef = null;
    detailGetRef.setOnClickListener(null);
    detailGetRef = null;
    detailSetRef.setOnClickListener(null);
    detailSetRef = null;
    dispatchRef.setOnClickListener(null);
    dispatchRef = null;
    // Last detach. After this line the binding holds neither the fragment nor any view.
    rewardButtonRef.setOnClickListener(null);
    rewardButtonRef = null;
  }
}
