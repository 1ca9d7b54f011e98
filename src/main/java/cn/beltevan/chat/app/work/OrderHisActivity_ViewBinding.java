package cn.beltevan.chat.app.work;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.beltevan.chat.kit.WfcBaseActivity_ViewBinding;

import com.beltevan.chat.R;
import com.zhangxq.refreshlayout.QRefreshLayout;

public class OrderHisActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private OrderHisActivity target;

  @UiThread
  public OrderHisActivity_ViewBinding(OrderHisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderHisActivity_ViewBinding(OrderHisActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swpie_refresh_layout, "field 'mSwipeRefreshLayout'", QRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OrderHisActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mSwipeRefreshLayout = null;

    super.unbind();
  }
}
