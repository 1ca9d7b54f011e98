/*
 * Binds the views and click handlers of WorkOrderGroupAddActivity using ButterKnife's runtime
 * helpers. The constructor looks up each required view under the given root and stores it in the
 * activity's fields. It also attaches a debounced click listener to each of the six buttons, and
 * each listener forwards to one no-argument method on the activity. Every button view is also kept
 * in a private field on this binding. That lets unbind detach the listeners and null every
 * reference it set, and then hand off to the base binding.
 */
package cn.beltevan.chat.app.work;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.beltevan.chat.kit.WfcBaseActivity_ViewBinding;

import com.beltevan.chat.R;

public class WorkOrderGroupAddActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  /**
   * Non-null only while bound; unbind clears it first, so it also acts as the "already unbound"
   * flag.
   */
  private WorkOrderGroupAddActivity target;

  /**
   * Kept only so unbind can remove this button's listener; the same view is also the activity's
   * btnSelect field.
   */
  private View btnSelectView;

  /**
   * The cancel button has no field on the activity, so this reference is the only handle unbind
   * has to detach its listener.
   */
  private View btnCancelView;

  private View btnSaveView;

  private View btnSavePayView;

  private View btnAllocMeanView;

  private View btnAllocAutoView;

  @UiThread
  public WorkOrderGroupAddActivity_ViewBinding(WorkOrderGroupAddActivity target) {
    // Uses the window's decor view as the root, so every id below must be found anywhere in the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkOrderGroupAddActivity_ViewBinding(final WorkOrderGroupAddActivity target,
      View source) {
    // Binds the base class's views first, so the base binding's views are already set by the time
    // the lines below run.
    super(target, source);

    this.target = target;

    View view;
    // Throws if the id is absent or the view is not a TextView; the quoted description is what
    // appears in that error message.
    target.tvDispatchPerson = Utils.findRequiredViewAsType(source, R.id.tvDispatchPerson, "field 'tvDispatchPerson'", TextView.class);
    target.etJoinPerson = Utils.findRequiredViewAsType(source, R.id.etJoinPerson, "field 'etJoinPerson'", EditText.class);
    target.etJoinPhone = Utils.findRequiredViewAsType(source, R.id.etJoinPhone, "field 'etJoinPhone'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    target.etType = Utils.findRequiredViewAsType(source, R.id.etType, "field 'etType'", EditText.class);
    target.etBrand = Utils.findRequiredViewAsType(source, R.id.etBrand, "field 'etBrand'", EditText.class);
    target.etModelNumber = Utils.findRequiredViewAsType(source, R.id.etModelNumber, "field 'etModelNumber'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
    target.etMoneyNumber = Utils.findRequiredViewAsType(source, R.id.etMoneyNumber, "field 'etMoneyNumber'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.layoutUser = Utils.findRequiredViewAsType(source, R.id.layoutUser, "field 'layoutUser'", LinearLayout.class);
    // btnSelect is both a field and a click target, so the view is found once, cast for the field,
    // then reused for the listener.
    view = Utils.findRequiredView(source, R.id.btnSelect, "field 'btnSelect' and method 'btnSelect'");
    target.btnSelect = Utils.castView(view, R.id.btnSelect, "field 'btnSelect'", Button.class);
    btnSelectView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap reaches target.btnSelect once
    // rather than queuing duplicates.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSelect();
      }
    });
    // Only a method is bound here; a missing btnCancel id still fails the whole binding because
    // the lookup is required.
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'btnCancel'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'btnSave'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSavePay, "method 'btnSavePay'");
    btnSavePayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSavePay();
      }
    });
    // The id is btnAllocMean but the handler invoked is allocMean on the activity.
    view = Utils.findRequiredView(source, R.id.btnAllocMean, "method 'allocMean'");
    btnAllocMeanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allocMean();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAllocAuto, "method 'allocAuto'");
    btnAllocAutoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allocAuto();
      }
    });
  }

  @Override
  public void unbind() {
    WorkOrderGroupAddActivity target = this.target;
    // Calling unbind a second time fails here instead of dereferencing the already-nulled button
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDispatchPerson = null;
    target.etJoinPerson = null;
    target.etJoinPhone = null;
    target.etAddress = null;
    target.etType = null;
    target.etBrand = null;
    target.etModelNumber = null;
    target.etRemark = null;
    target.etMoneyNumber = null;
    target.recyclerView = null;
    target.layoutUser = null;
    target.btnSelect = null;

    // Removing each listener drops the anonymous listener's reference to the activity before the
    // view reference itself is cleared.
    btnSelectView.setOnClickListener(null);
    btnSelectView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnSavePayView.setOnClickListener(null);
    btnSavePayView = null;
    btnAllocMeanView.setOnClickListener(null);
    btnAllocMeanView = null;
    btnAllocAutoView.setOnClickListener(null);
    btnAllocAutoView = null;

    // The base binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
