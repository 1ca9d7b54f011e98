/*
 * Binds four views from the fragment's root view to CityNewsFragment's fields by id.
 * findRequiredViewAsType throws when an id is missing or the view has another type. unbind nulls
 * the fields again, so the fragment holds no views after its view is gone.
 */
package cn.beltevan.chat.app.citynews;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.beltevan.chat.app.citynews.widgets.EmojiPanelView;

import com.beltevan.chat.R;
import com.zhangxq.refreshlayout.QRefreshLayout;

public class CityNewsFragment_ViewBinding implements Unbinder {
  private CityNewsFragment target;

  @UiThread
  public CityNewsFragment_ViewBinding(CityNewsFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swpie_refresh_layout, "field 'mSwipeRefreshLayout'", QRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mEmojiPanelView = Utils.findRequiredViewAsType(source, R.id.emoji_panel_view, "field 'mEmojiPanelView'", EmojiPanelView.class);
    target.tvContentNull = Utils.findRequiredViewAsType(source, R.id.tvContentNull, "field 'tvContentNull'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityNewsFragment target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.recyclerView = null;
    target.mEmojiPanelView = null;
    target.tvContentNull = null;
  }
}
