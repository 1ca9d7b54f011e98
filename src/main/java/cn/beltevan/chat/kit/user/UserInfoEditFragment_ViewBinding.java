/*
 * Binds the views of a user-profile edit layout to fields of a UserInfoEditFragment and routes
 * their clicks to that fragment's methods. The constructor looks up each required view under the
 * given root, stores it in the target's field where there is one, and attaches a debouncing click
 * listener that calls a target method. Each clicked view is also kept in a private field of this
 * binder so that unbind can detach its listener later. Construct once, then call unbind at most
 * once; a second unbind throws. Two pairs of views share a handler: nickyName and btnAlias both
 * call alias, and the two id-check items both call idCheck.
 */
package cn.beltevan.chat.kit.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.beltevan.chat.kit.widget.OptionItemView;

import com.beltevan.chat.R;

/**
 * Holds the fragment reference plus one View per click listener, and clears them all in unbind.
 */
public class UserInfoEditFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to tell that the bindings were
   * already cleared.
   */
  private UserInfoEditFragment target;

  /**
   * These fields exist so unbind can remove listeners even from views that have no field on the
   * target, such as btnAlias, layoutAddress, layoutMobile, layouSign and scanOptionItemView.
   */
  private View portraitImageViewClick;
  private View nickyNameClick;
  private View companyOptionItemViewClick;
  private View idCheckOptionItemViewClick;
  private View industryOptionItemViewClick;
  private View majorOptionItemViewClick;
  private View needsOptionItemViewClick;
  private View proOptionItemViewClick;
  private View brandOptionItemViewClick;
  private View skillOptionItemViewClick;
  private View areaOptionItemViewClick;
  private View idCheckOptionItemView2Click;
  private View describeOptionItemViewClick;
  private View btnAliasClick;
  private View layoutAddressClick;
  private View layoutMobileClick;
  private View layouSignClick;
  private View scanOptionItemViewClick;

  /**
   * Must run on the main thread. If any id is missing under source, the Utils lookups throw,
   * naming the description string. In that case the constructor stops midway, and some target
   * fields may already be set.
   */
  @UiThread
  public UserInfoEditFragment_ViewBinding(final UserInfoEditFragment target, View source) {
    this.target = target;

    // One local is reused for each view, because every lookup-cast-listen block needs it only
    // until the next block starts.
    View view;
    // The description names both the field and the click method, but it is used only in the error
    // message if the view is absent.
    view = Utils.findRequiredView(source, R.id.portraitImageView, "field 'portraitImageView' and method 'portrait'");
    // castView throws if the view found under this id is not an ImageView, so the layout and the
    // field type must agree.
    target.portraitImageView = Utils.castView(view, R.id.portraitImageView, "field 'portraitImageView'", ImageView.class);
    portraitImageViewClick = view;
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable has run on
    // the main thread. A quick double tap therefore calls portrait once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.portrait();
      }
    });
    // nickyName and btnAlias below both call target.alias(), so tapping either the name text or
    // the button starts the same action.
    view = Utils.findRequiredView(source, R.id.nickyName, "field 'nickyName' and method 'alias'");
    target.nickyName = Utils.castView(view, R.id.nickyName, "field 'nickyName'", TextView.class);
    nickyNameClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.alias();
      }
    });
    // tvAddress, tvMobile and tvSign get no listener of their own; their clicks are handled
    // through the layoutAddress, layoutMobile and layouSign containers bound further down.
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tvMobile, "field 'tvMobile'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tvSign, "field 'tvSign'", TextView.class);
    // layoutSelect is stored as a plain View with no cast, so any view type with this id is
    // accepted.
    target.layoutSelect = Utils.findRequiredView(source, R.id.layoutSelect, "field 'layoutSelect'");
    view = Utils.findRequiredView(source, R.id.companyOptionItemView, "field 'companyOptionItemView' and method 'company'");
    target.companyOptionItemView = Utils.castView(view, R.id.companyOptionItemView, "field 'companyOptionItemView'", OptionItemView.class);
    companyOptionItemViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.company();
      }
    });
    // idCheckOptionItemView and idCheckOptionItemView2, bound further down, both call
    // target.idCheck(). That handler cannot tell which item was tapped, because p0 is not passed
    // on.
    view = Utils.findRequiredView(source, R.id.idCheckOptionItemView, "field 'idCheckOptionItemView' and method 'idCheck'");
    target.idCheckOptionItemView = Utils.castView(view, R.id.idCheckOptionItemView, "field 'idCheckOptionItemView'", OptionItemView.class);
    idCheckOptionItemViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.idCheck();
      }
    });
    view = Utils.findRequiredView(source, R.id.industryOptionItemView, "field 'industryOptionItemView' and method 'industry'");
    target.industryOptionItemView = Utils.castView(view, R.id.industryOptionItemView, "field 'industryOptionItemView'", OptionItemView.class);
    industryOptionItemViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.industry();
      }
    });
    view = Utils.findRequiredView(source, R.id.majorOptionItemView, "field 'majorOptionItemView' and method 'major'");
    target.majorOptionItemView = Utils.castView(view, R.id.majorOptionItemView, "field 'majorOptionItemView'", OptionItemView.class);
    majorOptionItemViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.major();
      }
    });
    view = Utils.findRequiredView(source, R.id.needsOptionItemView, "field 'needsOptionItemView' and method 'needs'");
    target.needsOptionItemView = Utils.castView(view, R.id.needsOptionItemView, "field 'needsOptionItemView'", OptionItemView.class);
    needsOptionItemViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.needs();
      }
    });
    view = Utils.findRequiredView(source, R.id.proOptionItemView, "field 'proOptionItemView' and method 'pro'");
    target.proOptionItemView = Utils.castView(view, R.id.proOptionItemView, "field 'proOptionItemView'", OptionItemView.class);
    proOptionItemViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pro();
      }
    });
    view = Utils.findRequiredView(source, R.id.brandOptionItemView, "field 'brandOptionItemView' and method 'brand'");
    target.brandOptionItemView = Utils.castView(view, R.id.brandOptionItemView, "field 'brandOptionItemView'", OptionItemView.class);
    brandOptionItemViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.brand();
      }
    });
    view = Utils.findRequiredView(source, R.id.skillOptionItemView, "field 'skillOptionItemView' and method 'skill'");
    target.skillOptionItemView = Utils.castView(view, R.id.skillOptionItemView, "field 'skillOptionItemView'", OptionItemView.class);
    skillOptionItemViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skill();
      }
    });
    view = Utils.findRequiredView(source, R.id.areaOptionItemView, "field 'areaOptionItemView' and method 'area'");
    target.areaOptionItemView = Utils.castView(view, R.id.areaOptionItemView, "field 'areaOptionItemView'", OptionItemView.class);
    areaOptionItemViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.area();
      }
    });
    view = Utils.findRequiredView(source, R.id.idCheckOptionItemView2, "field 'idCheckOptionItemView2' and method 'idCheck'");
    target.idCheckOptionItemView2 = Utils.castView(view, R.id.idCheckOptionItemView2, "field 'idCheckOptionItemView2'", OptionItemView.class);
    idCheckOptionItemView2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.idCheck();
      }
    });
    // The handler name describew is used as the target method stands; the method string must match
    // it only for error messages.
    view = Utils.findRequiredView(source, R.id.describeOptionItemView, "field 'describeOptionItemView' and method 'describew'");
    target.describeOptionItemView = Utils.castView(view, R.id.describeOptionItemView, "field 'describeOptionItemView'", OptionItemView.class);
    describeOptionItemViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.describew();
      }
    });
    // This id comes from the com.lqr.emoji R class, not the app's R, so the inflated layout must
    // contain a RelativeLayout carrying that library id.
    target.mRl = Utils.findRequiredViewAsType(source, com.lqr.emoji.R.id.top, "field 'mRl'", RelativeLayout.class);
    target.professional = Utils.findRequiredViewAsType(source, R.id.professional, "field 'professional'", TextView.class);
    // From here on the views are click-only, with no target field. The binder's own *Click field
    // is the only reference kept, and unbind uses it to detach the listener.
    view = Utils.findRequiredView(source, R.id.btnAlias, "method 'alias'");
    btnAliasClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.alias();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutAddress, "method 'address'");
    layoutAddressClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.address();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutMobile, "method 'mobile'");
    layoutMobileClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mobile();
      }
    });
    view = Utils.findRequiredView(source, R.id.layouSign, "method 'remarks'");
    layouSignClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.remarks();
      }
    });
    view = Utils.findRequiredView(source, R.id.scanOptionItemView, "method 'scan'");
    scanOptionItemViewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scan();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoEditFragment target = this.target;
    // A second call finds target already null and fails here, before touching any view, so nothing
    // is detached twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder's reference is cleared first, so the guard above trips on any later call even if
    // a step below throws.
    this.target = null;

    // Nulling these fields drops the fragment's hold on the old view hierarchy. After this, code
    // in the fragment that touches these fields would hit null.
    target.portraitImageView = null;
    target.nickyName = null;
    target.tvAddress = null;
    target.tvMobile = null;
    target.tvSign = null;
    target.layoutSelect = null;
    target.companyOptionItemView = null;
    target.idCheckOptionItemView = null;
    target.industryOptionItemView = null;
    target.majorOptionItemView = null;
    target.needsOptionItemView = null;
    target.proOptionItemView = null;
    target.brandOptionItemView = null;
    target.skillOptionItemView = null;
    target.areaOptionItemView = null;
    target.idCheckOptionItemView2 = null;
    target.describeOptionItemView = null;
    target.mRl = null;
    target.professional = null;

    // Each anonymous listener captures target, so leaving it set would keep the fragment reachable
    // from the view. All 18 click fields are non-null here, because a constructor that returned
    // normally assigned every one.
    portraitImageViewClick.setOnClickListener(null);
    portraitImageViewClick = null;
    nickyNameClick.setOnClickListener(null);
    nickyNameClick = null;
    companyOptionItemViewClick.setOnClickListener(null);
    companyOptionItemViewClick = null;
    idCheckOptionItemViewClick.setOnClickListener(null);
    idCheckOptionItemViewClick = null;
    industryOptionItemViewClick.setOnClickListener(null);
    industryOptionItemViewClick = null;
    majorOptionItemViewClick.setOnClickListener(null);
    majorOptionItemViewClick = null;
    needsOptionItemViewClick.setOnClickListener(null);
    needsOptionItemViewClick = null;
    proOptionItemViewClick.setOnClickListener(null);
    proOptionItemViewClick = null;
    brandOptionItemViewClick.setOnClickListener(null);
    brandOptionItemViewClick = null;
    skillOptionItemViewClick.setOnClickListener(null);
    skillOptionItemViewClick = null;
    areaOptionItemViewClick.setOnClickListener(null);
    areaOptionItemViewClick = null;
    idCheckOptionItemView2Click.setOnClickListener(null);
    idCheckOptionItemView2Click = null;
    describeOptionItemViewClick.setOnClickListener(null);
    describeOptionItemViewClick = null;
    // btnAlias has no target field, so this binder field is the only way its listener gets
    // removed.
    btnAliasClick.setOnClickListener(null);
    btnAliasClick = null;
    layoutAddressClick.setOnClickListener(null);
    layoutAddressClick = null;
    layoutMobileClick.setOnClickListener(null);
    layoutMobileClick = null;
    layouSignClick.setOnClickListener(null);
    layouSignClick = null;
    // After this final pair, the binder holds no views and no fragment, and any further unbind
    // call throws at the guard.
    scanOptionItemViewClick.setOnClickListener(null);
    scanOptionItemViewClick = null;
  }
}
