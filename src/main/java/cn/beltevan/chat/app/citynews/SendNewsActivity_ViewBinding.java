/*
 * Connects SendNewsActivity's annotated fields and click handlers to its layout. The constructor
 * finds each view by id and stores it in the activity. For the type and area rows it also installs
 * click listeners that call onType and onArea, and it keeps those two views so unbind can detach
 * the listeners. unbind clears the activity's fields, removes both listeners and then releases the
 * base binding; a second call throws.
 */
package cn.beltevan.chat.app.citynews;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.beltevan.chat.kit.WfcBaseActivity_ViewBinding;
import cn.beltevan.chat.kit.widget.OptionItemView;

import com.beltevan.chat.R;

public class SendNewsActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
    private SendNewsActivity target;

    /**
     * Held only so that unbind can remove the listener set on this view.
     */
    private View typeOptionItemViewView;
    private View areaOptionItemViewView;

    @UiThread
    public SendNewsActivity_ViewBinding(SendNewsActivity target) {
        // Without an explicit root, lookups start from the window's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SendNewsActivity_ViewBinding(final SendNewsActivity target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View view;
        // One lookup serves both the field and the click handler, so its error message names both.
        view = Utils.findRequiredView(source, R.id.typeOptionItemView, "field 'typeOptionItemView' and method 'onType'");
        target.typeOptionItemView = Utils.castView(view, R.id.typeOptionItemView, "field 'typeOptionItemView'", OptionItemView.class);
        typeOptionItemViewView = view;
        // DebouncingOnClickListener drops further clicks until the main thread re-enables it after
        // the first, so a quick double tap calls onType only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onType();
            }
        });
        view = Utils.findRequiredView(source, R.id.areaOptionItemView, "field 'areaOptionItemView' and method 'onArea'");
        target.areaOptionItemView = Utils.castView(view, R.id.areaOptionItemView, "field 'areaOptionItemView'", OptionItemView.class);
        areaOptionItemViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onArea();
            }
        });
        target.newsEditText = Utils.findRequiredViewAsType(source, R.id.newsEditText, "field 'newsEditText'", EditText.class);
        target.titleEditText = Utils.findRequiredViewAsType(source, R.id.titleEditText, "field 'titleEditText'", EditText.class);
    }

    @Override
    public void unbind() {
        SendNewsActivity target = this.target;
        // target is nulled on the first call, so a second unbind is rejected here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.typeOptionItemView = null;
        target.areaOptionItemView = null;
        target.newsEditText = null;
        target.titleEditText = null;

        // Detaching the listeners stops later clicks from calling into the released activity.
        typeOptionItemViewView.setOnClickListener(null);
        typeOptionItemViewView = null;
        areaOptionItemViewView.setOnClickListener(null);
        areaOptionItemViewView = null;

        super.unbind();
    }
}
