/*
 * Binds CityNewsDetailActivity's tvDetail to its TextView by id on construction and clears it on
 * unbind, along with whatever the base binding holds.
 */
package cn.beltevan.chat.app.citynews;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.beltevan.chat.kit.WfcBaseActivity_ViewBinding;

import com.beltevan.chat.R;

public class CityNewsDetailActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private CityNewsDetailActivity target;

  @UiThread
  public CityNewsDetailActivity_ViewBinding(CityNewsDetailActivity target) {
    // Without an explicit root, views are searched in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityNewsDetailActivity_ViewBinding(CityNewsDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    CityNewsDetailActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDetail = null;

    super.unbind();
  }
}
