/*
 * Adds click bindings for ShopActivity's three option views on top of the base activity's
 * bindings. The superclass constructor runs first, and then each required view gets a debouncing
 * listener that calls its handler. unbind removes those listeners before passing on to the base
 * unbind. A second unbind throws IllegalStateException because target is already null.
 */
package cn.beltevan.chat.app.main;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.beltevan.chat.kit.WfcBaseActivity_ViewBinding;

import com.beltevan.chat.R;

public class ShopActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private ShopActivity target;

  /**
   * Kept only so unbind can detach their listeners, since the activity has no fields for these
   * views.
   */
  private View taobaoOptionItemViewView;

  private View tianMaoOptionItemViewView;

  private View jdOptionItemViewView;

  /**
   * Uses the window's decor view as the root, so each id is searched across the whole activity
   * window.
   */
  @UiThread
  public ShopActivity_ViewBinding(ShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopActivity_ViewBinding(final ShopActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.taobaoOptionItemView, "method 'taobaoOptionItemView'");
    taobaoOptionItemViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.taobaoOptionItemView();
      }
    });
    view = Utils.findRequiredView(source, R.id.tianMaoOptionItemView, "method 'tianMaoOptionItemView'");
    tianMaoOptionItemViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tianMaoOptionItemView();
      }
    });
    view = Utils.findRequiredView(source, R.id.jdOptionItemView, "method 'jdOptionItemView'");
    jdOptionItemViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jdOptionItemView();
      }
    });
  }

  @Override
  public void unbind() {
    // This check and clearing of this class's own listeners happen first, and the base unbind runs
    // last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    taobaoOptionItemViewView.setOnClickListener(null);
    taobaoOptionItemViewView = null;
    tianMaoOptionItemViewView.setOnClickListener(null);
    tianMaoOptionItemViewView = null;
    jdOptionItemViewView.setOnClickListener(null);
    jdOptionItemViewView = null;

    super.unbind();
  }
}
