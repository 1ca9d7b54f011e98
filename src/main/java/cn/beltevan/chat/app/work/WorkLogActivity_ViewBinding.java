/*
 * Binds WorkLogActivity's layout views to its fields by ID and sends debounced clicks on the add
 * button to onAddWorkLog; unbind undoes this and may run only once.
 */
package cn.beltevan.chat.app.work;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.beltevan.chat.kit.WfcBaseActivity_ViewBinding;
import cn.beltevan.chat.kit.widget.OptionItemView;

import com.beltevan.chat.R;

public class WorkLogActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private WorkLogActivity target;

  private View addLogOptionItemView;

  @UiThread
  public WorkLogActivity_ViewBinding(WorkLogActivity target) {
    // With only the activity given, views are looked up under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkLogActivity_ViewBinding(final WorkLogActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with the given description when the ID is not in the layout.
    target.layoutParent = Utils.findRequiredView(source, R.id.layoutParent, "field 'layoutParent'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.wiewPager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.addLogOptionItemView, "field 'addLogOptionItemView' and method 'onAddWorkLog'");
    target.addLogOptionItemView = Utils.castView(view, R.id.addLogOptionItemView, "field 'addLogOptionItemView'", OptionItemView.class);
    // The view is kept here so unbind can still detach its listener after the activity field is
    // cleared.
    addLogOptionItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddWorkLog();
      }
    });
  }

  @Override
  public void unbind() {
    WorkLogActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutParent = null;
    target.mViewPager = null;
    target.addLogOptionItemView = null;

    addLogOptionItemView.setOnClickListener(null);
    addLogOptionItemView = null;

    // The superclass bindings are released after this class's own.
    super.unbind();
  }
}
