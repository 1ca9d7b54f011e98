/*
 * Connects a reward message row's layout to its holder. The constructor looks up each required
 * view by id, stores it in the holder's fields and routes image taps to the holder's onClick.
 * unbind() clears those fields and the click listener. Each binding can be unbound once; a second
 * call throws.
 */
package cn.beltevan.chat.app.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltevan.chat.R;

public class RewardMessageContentViewHolder_ViewBinding implements Unbinder {
  private RewardMessageContentViewHolder target;

  /**
   * Kept only so unbind() can remove the click listener from the same view.
   */
  private View imageViewClickView;

  @UiThread
  public RewardMessageContentViewHolder_ViewBinding(final RewardMessageContentViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The last argument describes what the lookup is for and is used only in the error raised when
    // the id is missing from the source.
    view = Utils.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'onClick'");
    target.imageView = Utils.castView(view, R.id.imageView, "field 'imageView'", ImageView.class);
    imageViewClickView = view;
    // DebouncingOnClickListener merges rapid repeated taps into a single doClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardMessageContentViewHolder target = this.target;
    // A null target means unbind() already ran, so a second call fails here instead of clearing
    // views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvDesc = null;

    // Removing the listener drops the view's reference to the holder through the anonymous class.
    imageViewClickView.setOnClickListener(null);
    imageViewClickView = null;
  }
}
