package cn.beltevan.chat.app.work;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.beltevan.chat.kit.WfcBaseActivity_ViewBinding;

import com.beltevan.chat.R;

public class WorkLogSendActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private WorkLogSendActivity target;

  @UiThread
  public WorkLogSendActivity_ViewBinding(WorkLogSendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkLogSendActivity_ViewBinding(WorkLogSendActivity target, View source) {
    super(target, source);

    this.target = target;

    target.titileEditText = Utils.findRequiredViewAsType(source, R.id.titileEditText, "field 'titileEditText'", EditText.class);
    target.contentEditText = Utils.findRequiredViewAsType(source, R.id.contentEditText, "field 'contentEditText'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WorkLogSendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titileEditText = null;
    target.contentEditText = null;
    target.recyclerView = null;

    super.unbind();
  }
}
