/*
 * Connects WorkOrderAddActivity to its layout: the constructor looks up each bound view by id,
 * stores it in the activity's field, and wires the three buttons to btnCancel, btnSave and
 * btnSavePay through debouncing click listeners. The one-argument constructor binds against the
 * activity's window decor view. unbind reverses this by clearing the fields and listeners, and may
 * run only once.
 */
package cn.beltevan.chat.app.work;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.beltevan.chat.kit.WfcBaseActivity_ViewBinding;

import com.beltevan.chat.R;

public class WorkOrderAddActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  /**
   * unbind sets this to null, so a second unbind finds it null and throws.
   */
  private WorkOrderAddActivity target;

  /**
   * Button views are kept so that unbind can detach their listeners.
   */
  private View btnCancelView;

  private View btnSaveView;

  private View btnSavePayView;

  @UiThread
  public WorkOrderAddActivity_ViewBinding(WorkOrderAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkOrderAddActivity_ViewBinding(final WorkOrderAddActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Required lookups: a view that is missing or of another type fails here with a message naming
    // the field.
    target.tvDispatchPerson = Utils.findRequiredViewAsType(source, R.id.tvDispatchPerson, "field 'tvDispatchPerson'", TextView.class);
    target.tvAcceptPerson = Utils.findRequiredViewAsType(source, R.id.tvAcceptPerson, "field 'tvAcceptPerson'", TextView.class);
    target.etJoinPerson = Utils.findRequiredViewAsType(source, R.id.etJoinPerson, "field 'etJoinPerson'", EditText.class);
    target.etJoinPhone = Utils.findRequiredViewAsType(source, R.id.etJoinPhone, "field 'etJoinPhone'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    target.etType = Utils.findRequiredViewAsType(source, R.id.etType, "field 'etType'", EditText.class);
    target.etBrand = Utils.findRequiredViewAsType(source, R.id.etBrand, "field 'etBrand'", EditText.class);
    target.etModelNumber = Utils.findRequiredViewAsType(source, R.id.etModelNumber, "field 'etModelNumber'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
    target.etMoneyNumber = Utils.findRequiredViewAsType(source, R.id.etMoneyNumber, "field 'etMoneyNumber'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'btnCancel'");
    btnCancelView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap does not run the method twice.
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
  }

  @Override
  public void unbind() {
    WorkOrderAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDispatchPerson = null;
    target.tvAcceptPerson = null;
    target.etJoinPerson = null;
    target.etJoinPhone = null;
    target.etAddress = null;
    target.etType = null;
    target.etBrand = null;
    target.etModelNumber = null;
    target.etRemark = null;
    target.etMoneyNumber = null;
    target.recyclerView = null;

    // Removing the listeners stops the buttons from holding references into the activity after
    // unbinding.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnSavePayView.setOnClickListener(null);
    btnSavePayView = null;

    // The base class clears its own bindings last, after this class's.
    super.unbind();
  }
}
