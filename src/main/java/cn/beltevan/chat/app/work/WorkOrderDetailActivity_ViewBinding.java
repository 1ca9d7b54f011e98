package cn.beltevan.chat.app.work;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.beltevan.chat.kit.WfcBaseActivity_ViewBinding;

import com.beltevan.chat.R;

public class WorkOrderDetailActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private WorkOrderDetailActivity target;

  private View btnCancelView;

  @UiThread
  public WorkOrderDetailActivity_ViewBinding(WorkOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkOrderDetailActivity_ViewBinding(final WorkOrderDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
    target.tvAcceptPerson = Utils.findRequiredViewAsType(source, R.id.tvAcceptPerson, "field 'tvAcceptPerson'", TextView.class);
    target.tvDispatchPerson = Utils.findRequiredViewAsType(source, R.id.tvDispatchPerson, "field 'tvDispatchPerson'", TextView.class);
    target.etBrand = Utils.findRequiredViewAsType(source, R.id.etBrand, "field 'etBrand'", EditText.class);
    target.etJoinPerson = Utils.findRequiredViewAsType(source, R.id.etJoinPerson, "field 'etJoinPerson'", EditText.class);
    target.etModelNumber = Utils.findRequiredViewAsType(source, R.id.etModelNumber, "field 'etModelNumber'", EditText.class);
    target.etMoneyNumber = Utils.findRequiredViewAsType(source, R.id.etMoneyNumber, "field 'etMoneyNumber'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", TextView.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    target.etType = Utils.findRequiredViewAsType(source, R.id.etType, "field 'etType'", EditText.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView3'", ImageView.class);
    target.imageView4 = Utils.findRequiredViewAsType(source, R.id.imageView4, "field 'imageView4'", ImageView.class);
    target.imageView5 = Utils.findRequiredViewAsType(source, R.id.imageView5, "field 'imageView5'", ImageView.class);
    target.imageView6 = Utils.findRequiredViewAsType(source, R.id.imageView6, "field 'imageView6'", ImageView.class);
    target.imageView7 = Utils.findRequiredViewAsType(source, R.id.imageView7, "field 'imageView7'", ImageView.class);
    target.imageView8 = Utils.findRequiredViewAsType(source, R.id.imageView8, "field 'imageView8'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'btnCancel'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCancel();
      }
    });
    target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn2, "field 'btn2'", Button.class);
    target.btn3 = Utils.findRequiredViewAsType(source, R.id.btn3, "field 'btn3'", Button.class);
    target.layoutButton = Utils.findRequiredView(source, R.id.layoutButton, "field 'layoutButton'");
    target.imageLayout = Utils.findRequiredView(source, R.id.imageLayout, "field 'imageLayout'");
    target.imageDoubleLayout = Utils.findRequiredView(source, R.id.imageDoubleLayout, "field 'imageDoubleLayout'");
    target.layoutAppraise = Utils.findRequiredView(source, R.id.layoutAppraise, "field 'layoutAppraise'");
    target.layoutGrade = Utils.findRequiredView(source, R.id.layoutGrade, "field 'layoutGrade'");
    target.layoutAppraiseContent = Utils.findRequiredViewAsType(source, R.id.layoutAppraiseContent, "field 'layoutAppraiseContent'", LinearLayout.class);
    target.tvAppraise = Utils.findRequiredViewAsType(source, R.id.tvAppraise, "field 'tvAppraise'", TextView.class);
    target.tvAppraiseAuthor = Utils.findRequiredViewAsType(source, R.id.tvAppraiseAuthor, "field 'tvAppraiseAuthor'", TextView.class);
    target.etAppraise = Utils.findRequiredViewAsType(source, R.id.etAppraise, "field 'etAppraise'", EditText.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.tvRatingBarDecs = Utils.findRequiredViewAsType(source, R.id.tvRatingBarDecs, "field 'tvRatingBarDecs'", TextView.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'btnSend'", Button.class);
  }

  @Override
  public void unbind() {
    WorkOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView1 = null;
    target.tvAcceptPerson = null;
    target.tvDispatchPerson = null;
    target.etBrand = null;
    target.etJoinPerson = null;
    target.etModelNumber = null;
    target.etMoneyNumber = null;
    target.etRemark = null;
    target.etAddress = null;
    target.etType = null;
    target.imageView2 = null;
    target.imageView3 = null;
    target.imageView4 = null;
    target.imageView5 = null;
    target.imageView6 = null;
    target.imageView7 = null;
    target.imageView8 = null;
    target.btnCancel = null;
    target.btn2 = null;
    target.btn3 = null;
    target.layoutButton = null;
    target.imageLayout = null;
    target.imageDoubleLayout = null;
    target.layoutAppraise = null;
    target.layoutGrade = null;
    target.layoutAppraiseContent = null;
    target.tvAppraise = null;
    target.tvAppraiseAuthor = null;
    target.etAppraise = null;
    target.ratingBar = null;
    target.tvRatingBarDecs = null;
    target.btnSend = null;

    btnCancelView.setOnClickListener(null);
    btnCancelView = null;

    super.unbind();
  }
}
