/*
 * Wires a MeFragment to its inflated layout. The constructor looks up each required view under
 * source by resource id, stores typed references into the fragment's fields, and attaches
 * debouncing click listeners that forward taps to fragment methods. Every clickable view is also
 * kept in a field of this object so unbind can later detach its listener. unbind is meant to run
 * once, after construction: it clears the fragment's view fields and all listeners, and a second
 * call throws IllegalStateException.
 */
package cn.beltevan.chat.app.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.beltevan.chat.kit.widget.OptionItemView;

import com.beltevan.chat.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views and click callbacks. unbind sets it to null, which is how a
   * repeated unbind is detected.
   */
  private MeFragment target;

  /**
   * These View fields exist only so unbind can remove the listener set on each one, with one field
   * per clickable view.
   */
  private View meLinearLayoutView;

  private View ivQrCodeView;

  private View walletOptionItemViewView;

  private View jobStatusOptionItemViewView;

  private View settingOptionItemViewView;

  private View areaOptionItemViewView;

  private View attestationOptionItemViewView;

  private View shopsOptionItemViewView;

  private View vipOptionItemViewView;

  private View idCheckOptionItemViewView;

  private View settingImageViewView;

  /**
   * Each lookup throws if its id is missing under source, and the quoted description names the
   * field or method in the message. A layout lacking any of these views therefore fails here at
   * bind time, not later through a null field.
   */
  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView is used where one view is both a fragment field and a
    // click target. This keeps the untyped View instance for removing the listener later.
    view = Utils.findRequiredView(source, R.id.meLinearLayout, "field 'meLinearLayout' and method 'showMyInfo'");
    target.meLinearLayout = Utils.castView(view, R.id.meLinearLayout, "field 'meLinearLayout'", RelativeLayout.class);
    meLinearLayoutView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // calls showMyInfo only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMyInfo();
      }
    });
    // Display-only views are found and type-checked in one call and are not stored here, because
    // they have no listener to remove.
    target.portraitImageView = Utils.findRequiredViewAsType(source, R.id.portraitImageView, "field 'portraitImageView'", ImageView.class);
    target.userIconVip = Utils.findRequiredViewAsType(source, R.id.userIconVip, "field 'userIconVip'", ImageView.class);
    target.userIconCompany = Utils.findRequiredViewAsType(source, R.id.userIconCompany, "field 'userIconCompany'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivQrCode, "field 'ivQrCode' and method 'qrCode'");
    target.ivQrCode = Utils.castView(view, R.id.ivQrCode, "field 'ivQrCode'", ImageView.class);
    ivQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qrCode();
      }
    });
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.tvAppraiseDes1 = Utils.findRequiredViewAsType(source, R.id.tvAppraiseDes1, "field 'tvAppraiseDes1'", TextView.class);
    target.tvAppraiseDes2 = Utils.findRequiredViewAsType(source, R.id.tvAppraiseDes2, "field 'tvAppraiseDes2'", TextView.class);
    target.tvAppraiseDes3 = Utils.findRequiredViewAsType(source, R.id.tvAppraiseDes3, "field 'tvAppraiseDes3'", TextView.class);
    target.tvAppraiseDes4 = Utils.findRequiredViewAsType(source, R.id.tvAppraiseDes4, "field 'tvAppraiseDes4'", TextView.class);
    target.jobStatus = Utils.findRequiredViewAsType(source, R.id.jobStatus, "field 'jobStatus'", TextView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
    target.userTypeTextView = Utils.findRequiredViewAsType(source, R.id.userTypeTextView, "field 'userTypeTextView'", TextView.class);
    target.remarksTextView = Utils.findRequiredViewAsType(source, R.id.remarksTextView, "field 'remarksTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.walletOptionItemView, "field 'walletOptionItemView' and method 'setWallet'");
    target.walletOptionItemView = Utils.castView(view, R.id.walletOptionItemView, "field 'walletOptionItemView'", OptionItemView.class);
    walletOptionItemViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setWallet();
      }
    });
    view = Utils.findRequiredView(source, R.id.jobStatusOptionItemView, "field 'jobStatusOptionItemView' and method 'setJobStatus'");
    target.jobStatusOptionItemView = Utils.castView(view, R.id.jobStatusOptionItemView, "field 'jobStatusOptionItemView'", OptionItemView.class);
    jobStatusOptionItemViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setJobStatus();
      }
    });
    // This option view's click calls major(), while setting() is reached only through
    // settingImageView further down.
    view = Utils.findRequiredView(source, R.id.settingOptionItemView, "field 'settingOptionItemView' and method 'major'");
    target.settingOptionItemView = Utils.castView(view, R.id.settingOptionItemView, "field 'settingOptionItemView'", OptionItemView.class);
    settingOptionItemViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.major();
      }
    });
    view = Utils.findRequiredView(source, R.id.areaOptionItemView, "field 'areaOptionItemView' and method 'area'");
    target.areaOptionItemView = Utils.castView(view, R.id.areaOptionItemView, "field 'areaOptionItemView'", OptionItemView.class);
    areaOptionItemViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.area();
      }
    });
    view = Utils.findRequiredView(source, R.id.attestationOptionItemView, "field 'attestationOptionItemView' and method 'setAttestation'");
    target.attestationOptionItemView = Utils.castView(view, R.id.attestationOptionItemView, "field 'attestationOptionItemView'", OptionItemView.class);
    attestationOptionItemViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAttestation();
      }
    });
    view = Utils.findRequiredView(source, R.id.shopsOptionItemView, "field 'shopsOptionItemView' and method 'setshops'");
    target.shopsOptionItemView = Utils.castView(view, R.id.shopsOptionItemView, "field 'shopsOptionItemView'", OptionItemView.class);
    shopsOptionItemViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setshops();
      }
    });
    view = Utils.findRequiredView(source, R.id.vipOptionItemView, "field 'vipOptionItemView' and method 'setVip'");
    target.vipOptionItemView = Utils.castView(view, R.id.vipOptionItemView, "field 'vipOptionItemView'", OptionItemView.class);
    vipOptionItemViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setVip();
      }
    });
    view = Utils.findRequiredView(source, R.id.idCheckOptionItemView, "field 'idCheckOptionItemView' and method 'idCheck'");
    target.idCheckOptionItemView = Utils.castView(view, R.id.idCheckOptionItemView, "field 'idCheckOptionItemView'", OptionItemView.class);
    idCheckOptionItemViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.idCheck();
      }
    });
    // settingImageView gets only a click binding and no fragment field, so unbind nulls nothing on
    // the target for it.
    view = Utils.findRequiredView(source, R.id.settingImageView, "method 'setting'");
    settingImageViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setting();
      }
    });
  }

  /**
   * Copies target to a local and nulls the field before any clearing, so a second call finds null
   * and throws instead of touching the views again.
   */
  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field leaves the fragment with no references into the layout it was bound
    // to.
    target.meLinearLayout = null;
    target.portraitImageView = null;
    target.userIconVip = null;
    target.userIconCompany = null;
    target.ivQrCode = null;
    target.ratingBar = null;
    target.tvAppraiseDes1 = null;
    target.tvAppraiseDes2 = null;
    target.tvAppraiseDes3 = null;
    target.tvAppraiseDes4 = null;
    target.jobStatus = null;
    target.nameTextView = null;
    target.userTypeTextView = null;
    target.remarksTextView = null;
    target.walletOptionItemView = null;
    target.jobStatusOptionItemView = null;
    target.settingOptionItemView = null;
    target.areaOptionItemView = null;
    target.attestationOptionItemView = null;
    target.shopsOptionItemView = null;
    target.vipOptionItemView = null;
    target.idCheckOptionItemView = null;

    // Each of these calls assumes its field is non-null. That holds because the constructor set
    // all eleven and only unbind clears them. Removing the listener also drops the anonymous
    // listener's reference to the fragment.
    meLinearLayoutView.setOnClickListener(null);
    meLinearLayoutView = null;
    ivQrCodeView.setOnClickListener(null);
    ivQrCodeView = null;
    walletOptionItemViewView.setOnClickListener(null);
    walletOptionItemViewView = null;
    jobStatusOptionItemViewView.setOnClickListener(null);
    jobStatusOptionItemViewView = null;
    settingOptionItemViewView.setOnClickListener(null);
    settingOptionItemViewView = null;
    areaOptionItemViewView.setOnClickListener(null);
    areaOptionItemViewView = null;
    attestationOptionItemViewView.setOnClickListener(null);
    attestationOptionItemViewView = null;
    shopsOptionItemViewView.setOnClickListener(null);
    shopsOptionItemViewView = null;
    vipOptionItemViewView.setOnClickListener(null);
    vipOptionItemViewView = null;
    idCheckOptionItemViewView.setOnClickListener(null);
    idCheckOptionItemViewView = null;
    settingImageViewView.setOnClickListener(null);
    settingImageViewView = null;
  }
}
