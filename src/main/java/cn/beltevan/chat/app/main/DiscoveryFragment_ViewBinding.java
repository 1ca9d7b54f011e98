package cn.beltevan.chat.app.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.beltevan.chat.kit.widget.OptionItemView;

import com.beltevan.chat.R;

/**
 * Links the fragment's option items to their fields and click handlers. unbind releases them.
 */
public class DiscoveryFragment_ViewBinding implements Unbinder {
  private DiscoveryFragment target;

  /**
   * Each clickable view is kept so that unbind can detach its listener.
   */
  private View cityOptionItemViewView;

  private View jobLogOptionItemViewView;

  private View qrcodeOptionItemViewView;

  private View orderHisOptionItemViewView;

  private View dispatchHisOptionItemViewView;

  private View shopUrlOptionItemViewView;

  @UiThread
  public DiscoveryFragment_ViewBinding(final DiscoveryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails, quoting the given description, if the layout lacks the id. Every id
    // used here must therefore exist in the fragment layout.
    view = Utils.findRequiredView(source, R.id.cityOptionItemView, "field 'cityOptionItemView' and method 'city'");
    target.cityOptionItemView = Utils.castView(view, R.id.cityOptionItemView, "field 'cityOptionItemView'", OptionItemView.class);
    cityOptionItemViewView = view;
    // The debouncing listener drops a click that arrives while another debounced click is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.city();
      }
    });
    view = Utils.findRequiredView(source, R.id.jobLogOptionItemView, "field 'jobLogOptionItemView' and method 'setJobLog'");
    target.jobLogOptionItemView = Utils.castView(view, R.id.jobLogOptionItemView, "field 'jobLogOptionItemView'", OptionItemView.class);
    jobLogOptionItemViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setJobLog();
      }
    });
    // These items only have click handlers, so no field on the fragment is assigned.
    view = Utils.findRequiredView(source, R.id.qrcodeOptionItemView, "method 'qrcode'");
    qrcodeOptionItemViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qrcode();
      }
    });
    view = Utils.findRequiredView(source, R.id.orderHisOptionItemView, "method 'orderHis'");
    orderHisOptionItemViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderHis();
      }
    });
    view = Utils.findRequiredView(source, R.id.dispatchHisOptionItemView, "method 'dispatchHis'");
    dispatchHisOptionItemViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dispatchHis();
      }
    });
    view = Utils.findRequiredView(source, R.id.shopUrlOptionItemView, "method 'shopUrl'");
    shopUrlOptionItemViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shopUrl();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoveryFragment target = this.target;
    // Calling unbind twice is an error. The target is cleared before anything else, so a second
    // call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cityOptionItemView = null;
    target.jobLogOptionItemView = null;

    // Removing the listeners drops the anonymous classes' reference to the fragment.
    cityOptionItemViewView.setOnClickListener(null);
    cityOptionItemViewView = null;
    jobLogOptionItemViewView.setOnClickListener(null);
    jobLogOptionItemViewView = null;
    qrcodeOptionItemViewView.setOnClickListener(null);
    qrcodeOptionItemViewView = null;
    orderHisOptionItemViewView.setOnClickListener(null);
    orderHisOptionItemViewView = null;
    dispatchHisOptionItemViewView.setOnClickListener(null);
    dispatchHisOptionItemViewView = null;
    shopUrlOptionItemViewView.setOnClickListener(null);
    shopUrlOptionItemViewView = null;
  }
}
