/*
 * Connects MyCityNewsActivity's annotated view fields to its layout. The constructor finds each
 * view by id and stores it in the activity, failing with the quoted field name if a view is
 * missing or of the wrong type. unbind clears the same fields before handing over to the base
 * binding.
 */
package cn.beltevan.chat.app.citynews;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import cn.beltevan.chat.kit.WfcBaseActivity_ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.beltevan.chat.R;

public class MyCityNewsActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
    private MyCityNewsActivity target;

    @UiThread
    public MyCityNewsActivity_ViewBinding(MyCityNewsActivity target) {
        // Without an explicit root, lookups start from the window's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCityNewsActivity_ViewBinding(MyCityNewsActivity target, View source) {
        // The base binding is set up first, so its fields are bound before this class's own.
        super(target, source);

        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'ivBack'", ImageView.class);
        target.ivCamera = Utils.findRequiredViewAsType(source, R.id.img_camera, "field 'ivCamera'", ImageView.class);
        target.portraitImageView = Utils.findRequiredViewAsType(source, R.id.portraitImageView, "field 'portraitImageView'", ImageView.class);
        target.nickyName = Utils.findRequiredViewAsType(source, R.id.nickyName, "field 'nickyName'", TextView.class);
        target.signDesc = Utils.findRequiredViewAsType(source, R.id.signDesc, "field 'signDesc'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.wiewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MyCityNewsActivity target = this.target;
        // A second unbind is rejected because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivBack = null;
        target.ivCamera = null;
        target.portraitImageView = null;
        target.nickyName = null;
        target.signDesc = null;
        target.tabLayout = null;
        target.mViewPager = null;

        // Base-class fields are released last, after this class's own fields are cleared.
        super.unbind();
    }
}
