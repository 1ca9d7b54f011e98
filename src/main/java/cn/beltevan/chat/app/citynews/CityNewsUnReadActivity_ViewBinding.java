/*
 * Finds layoutParent and mViewPager in the view tree of a CityNewsUnReadActivity and sets them on
 * the activity, then sets them back to null on unbind. The one-argument constructor searches the
 * window's decor view.
 */
package cn.beltevan.chat.app.citynews;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import cn.beltevan.chat.kit.WfcBaseActivity_ViewBinding;

import com.beltevan.chat.R;

public class CityNewsUnReadActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private CityNewsUnReadActivity target;

  @UiThread
  public CityNewsUnReadActivity_ViewBinding(CityNewsUnReadActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityNewsUnReadActivity_ViewBinding(CityNewsUnReadActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView throws when the id is missing from the layout, and the typed lookup below
    // also checks that the view is a ViewPager.
    target.layoutParent = Utils.findRequiredView(source, R.id.layoutParent, "field 'layoutParent'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.wiewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CityNewsUnReadActivity target = this.target;
    // target is set to null below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutParent = null;
    target.mViewPager = null;

    // The subclass's fields are cleared first, and then the superclass clears its own.
    super.unbind();
  }
}
