/*
 * Connects EngineerVerifyFragment to its inflated view. The constructor looks up six views by id,
 * stores them in the fragment's fields, and gives each a click listener that calls the matching
 * fragment method. The same views are also kept in private fields so unbind can later detach their
 * listeners and clear the fragment's references. The fragment reaches the constructor through
 * ButterKnife.bind and calls unbind from onDestroyView; unbind may run only once per binding.
 */
package cn.beltevan.chat.kit.user;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.beltevan.chat.kit.widget.OptionItemView;

import com.beltevan.chat.R;

public class EngineerVerifyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null and relies on that to refuse a
   * second call.
   */
  private EngineerVerifyFragment target;

  /**
   * Kept only so unbind can remove this view's listener; the fragment's own field for the same
   * view is cleared separately.
   */
  private View portraitClickView;
  private View industryClickView;
  private View majorClickView;
  private View brandClickView;
  private View skillClickView;
  private View areaClickView;

  @UiThread
  public EngineerVerifyFragment_ViewBinding(final EngineerVerifyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the given description, when the id is absent from the
    // layout, so a renamed layout id fails at bind time rather than at first use.
    view = Utils.findRequiredView(source, R.id.portraitImageView, "field 'portraitImageView' and method 'portrait'");
    // castView also fails with the description if the view found is not an ImageView.
    target.portraitImageView = Utils.castView(view, R.id.portraitImageView, "field 'portraitImageView'", ImageView.class);
    portraitClickView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after a previous one, so a quick
    // double tap opens the picker or an editor only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.portrait();
      }
    });
    view = Utils.findRequiredView(source, R.id.industryOptionItemView, "field 'industryOptionItemView' and method 'industry'");
    target.industryOptionItemView = Utils.castView(view, R.id.industryOptionItemView, "field 'industryOptionItemView'", OptionItemView.class);
    industryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.industry();
      }
    });
    view = Utils.findRequiredView(source, R.id.majorOptionItemView, "field 'majorOptionItemView' and method 'major'");
    target.majorOptionItemView = Utils.castView(view, R.id.majorOptionItemView, "field 'majorOptionItemView'", OptionItemView.class);
    majorClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.major();
      }
    });
    view = Utils.findRequiredView(source, R.id.brandOptionItemView, "field 'brandOptionItemView' and method 'brand'");
    target.brandOptionItemView = Utils.castView(view, R.id.brandOptionItemView, "field 'brandOptionItemView'", OptionItemView.class);
    brandClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.brand();
      }
    });
    view = Utils.findRequiredView(source, R.id.skillOptionItemView, "field 'skillOptionItemView' and method 'skill'");
    target.skillOptionItemView = Utils.castView(view, R.id.skillOptionItemView, "field 'skillOptionItemView'", OptionItemView.class);
    skillClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skill();
      }
    });
    view = Utils.findRequiredView(source, R.id.areaOptionItemView, "field 'areaOptionItemView' and method 'area'");
    target.areaOptionItemView = Utils.castView(view, R.id.areaOptionItemView, "field 'areaOptionItemView'", OptionItemView.class);
    areaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.area();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EngineerVerifyFragment target = this.target;
    // A second call throws instead of silently clearing again, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the destroyed view hierarchy be collected while the
    // fragment itself lives on.
    target.portraitImageView = null;
    target.industryOptionItemView = null;
    target.majorOptionItemView = null;
    target.brandOptionItemView = null;
    target.skillOptionItemView = null;
    target.areaOptionItemView = null;

    // Removing each listener breaks the path from the view back to the fragment through the
    // anonymous listener, which still holds target.
    portraitClickView.setOnClickListener(null);
    portraitClickView = null;
    industryClickView.setOnClickListener(null);
    industryClickView = null;
    majorClickView.setOnClickListener(null);
    majorClickView = null;
    brandClickView.setOnClickListener(null);
    brandClickView = null;
    skillClickView.setOnClickListener(null);
    skillClickView = null;
    areaClickView.setOnClickListener(null);
    areaClickView = null;
  }
}
