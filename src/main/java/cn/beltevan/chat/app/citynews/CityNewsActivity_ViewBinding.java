package cn.beltevan.chat.app.citynews;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import cn.beltevan.chat.kit.WfcBaseActivity_ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.beltevan.chat.R;

public class CityNewsActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private CityNewsActivity target;

  @UiThread
  public CityNewsActivity_ViewBinding(CityNewsActivity target) {
    // With no root given, views are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityNewsActivity_ViewBinding(CityNewsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'ivBack'", ImageView.class);
    target.ivCamera = Utils.findRequiredViewAsType(source, R.id.img_camera, "field 'ivCamera'", ImageView.class);
    target.portraitImageView = Utils.findRequiredViewAsType(source, R.id.portraitImageView, "field 'portraitImageView'", ImageView.class);
    target.nickyName = Utils.findRequiredViewAsType(source, R.id.nickyName, "field 'nickyName'", TextView.class);
    target.signDesc = Utils.findRequiredViewAsType(source, R.id.signDesc, "field 'signDesc'", TextView.class);
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layoutTop, "field 'layoutTop'", LinearLayout.class);
    // layoutUnRead is declared as a plain View, so no type check is needed.
    target.layoutUnRead = Utils.findRequiredView(source, R.id.layoutUnRead, "field 'layoutUnRead'");
    target.ivUnRead = Utils.findRequiredViewAsType(source, R.id.ivUnRead, "field 'ivUnRead'", ImageView.class);
    target.tvUnRead = Utils.findRequiredViewAsType(source, R.id.tvUnRead, "field 'tvUnRead'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.wiewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CityNewsActivity target = this.target;
    // Unbinding works only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivCamera = null;
    target.portraitImageView = null;
    target.nickyName = null;
    target.signDesc = null;
    target.layoutTop = null;
    target.layoutUnRead = null;
    target.ivUnRead = null;
    target.tvUnRead = null;
    target.tabLayout = null;
    target.mViewPager = null;

    // The base bindings are released only after this class's own fields are cleared.
    super.unbind();
  }
}
