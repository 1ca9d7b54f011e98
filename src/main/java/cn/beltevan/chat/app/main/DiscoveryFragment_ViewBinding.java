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
  private View view7f0900a4;

  private View view7f090193;

  private View view7f090270;

  private View view7f09023f;

  private View view7f0900f2;

  private View view7f0902ba;

  @UiThread
  public DiscoveryFragment_ViewBinding(final DiscoveryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails, quoting the given description, if the layout lacks the id. Every id
    // used here must therefore exist in the fragment layout.
    view = Utils.findRequiredView(source, R.id.cityOptionItemView, "field 'cityOptionItemView' and method 'city'");
    target.cityOptionItemView = Utils.castView(view, R.id.cityOptionItemView, "field 'cityOptionItemView'", OptionItemView.class);
    view7f0900a4 = view;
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
    view7f090193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setJobLog();
      }
    });
    // These items only have click handlers, so no field on the fragment is assigned.
    view = Utils.findRequiredView(source, R.id.qrcodeOptionItemView, "method 'qrcode'");
    view7f090270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qrcode();
      }
    });
    view = Utils.findRequiredView(source, R.id.orderHisOptionItemView, "method 'orderHis'");
    view7f09023f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderHis();
      }
    });
    view = Utils.findRequiredView(source, R.id.dispatchHisOptionItemView, "method 'dispatchHis'");
    view7f0900f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dispatchHis();
      }
    });
    view = Utils.findRequiredView(source, R.id.shopUrlOptionItemView, "method 'shopUrl'");
    view7f0902ba = view;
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
    view7f0900a4.setOnClickListener(null);
    view7f0900a4 = null;
    view7f090193.setOnClickListener(null);
    view7f090193 = null;
    view7f090270.setOnClickListener(null);
    view7f090270 = null;
    view7f09023f.setOnClickListener(null);
    view7f09023f = null;
    view7f0900f2.setOnClickListener(null);
    view7f0900f2 = null;
    view7f0902ba.setOnClickListener(null);
    view7f0902ba = null;
  }
}
