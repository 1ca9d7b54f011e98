/*
 * Binds SetChooseActivity's annotated view fields to views found under a given root and routes
 * clicks on the add button to its btnAdd method. unbind reverses this: it clears those fields and
 * the listener, and a second call throws.
 */
package cn.beltevan.chat.kit.picker;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.beltevan.chat.kit.WfcBaseActivity_ViewBinding;
import cn.beltevan.chat.kit.widget.MultiLineChooseLayout;

import com.beltevan.chat.R;

public class SetChooseActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
  private SetChooseActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View btnAddView;

  @UiThread
  public SetChooseActivity_ViewBinding(SetChooseActivity target) {
    // With no root given, views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetChooseActivity_ViewBinding(SetChooseActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.multiChoose = Utils.findRequiredViewAsType(source, R.id.multiChoose, "field 'multiChoose'", MultiLineChooseLayout.class);
    target.etInputValue = Utils.findRequiredViewAsType(source, R.id.etInputValue, "field 'etInputValue'", EditText.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnAdd, "field 'btnAdd' and method 'btnAdd'");
    target.btnAdd = Utils.castView(view, R.id.btnAdd, "field 'btnAdd'", Button.class);
    btnAddView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a rapid double tap
    // calls btnAdd once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnAdd();
      }
    });
    target.btnRemove = Utils.findRequiredViewAsType(source, R.id.btnRemove, "field 'btnRemove'", ImageView.class);
  }

  @Override
  public void unbind() {
    SetChooseActivity target = this.target;
    // Guards against a second unbind; target is cleared first so that any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.multiChoose = null;
    target.etInputValue = null;
    target.tvDesc = null;
    target.btnAdd = null;
    target.btnRemove = null;

    btnAddView.setOnClickListener(null);
    btnAddView = null;

    super.unbind();
  }
}
