package cn.beltevan.chat.app.work;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.beltevan.chat.kit.WfcBaseActivity_ViewBinding;

import com.beltevan.chat.R;
import com.zhangxq.refreshlayout.QRefreshLayout;

public class WorkOrderHisActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private WorkOrderHisActivity target;

  @UiThread
  public WorkOrderHisActivity_ViewBinding(WorkOrderHisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkOrderHisActivity_ViewBinding(WorkOrderHisActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swpie_refresh_layout, "field 'mSwipeRefreshLayout'", QRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WorkOrderHisActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.recyclerView = null;

    super.unbind();
  }
}
