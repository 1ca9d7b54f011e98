/*
 * Binds MeMoneyActivity's tvMoney field and routes btnToBank clicks to toBakc, layered on the base
 * activity's bindings. unbind clears both of its own bindings before delegating to the base class.
 */
package cn.beltevan.chat.kit.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.beltevan.chat.kit.WfcBaseActivity_ViewBinding;

import com.beltevan.chat.R;

public class MeMoneyActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private MeMoneyActivity target;

  private View btnToBankView;

  @UiThread
  public MeMoneyActivity_ViewBinding(MeMoneyActivity target) {
    // The single-argument form binds against the window's decor view, so ids anywhere in the
    // activity's content are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeMoneyActivity_ViewBinding(final MeMoneyActivity target, View source) {
    // Base bindings are set up first, and unbind reverses the order by calling super last.
    super(target, source);

    this.target = target;

    View view;
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnToBank, "method 'toBakc'");
    btnToBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBakc();
      }
    });
  }

  @Override
  public void unbind() {
    MeMoneyActivity target = this.target;
    // Throws on a second call, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;

    btnToBankView.setOnClickListener(null);
    btnToBankView = null;

    super.unbind();
  }
}
