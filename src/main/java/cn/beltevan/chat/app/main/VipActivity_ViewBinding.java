/*
 * Connects VipActivity's spinner and price text to their views and routes the two payment buttons
 * to ali and winXinPay. unbind undoes each of these steps. Each lookup throws if the layout lacks
 * that id.
 */
package cn.beltevan.chat.app.main;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.beltevan.chat.kit.WfcBaseActivity_ViewBinding;

import com.beltevan.chat.R;

public class VipActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
    private VipActivity target;

    private View btnAliView;
    private View btnWinXinPayView;

    @UiThread
    public VipActivity_ViewBinding(VipActivity target) {
        // Searches the activity window's whole decor view for the bound ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VipActivity_ViewBinding(final VipActivity target, View source) {
        super(target, source);

        this.target = target;

        target.spinner2 = Utils.findRequiredViewAsType(source, R.id.spinner2, "field 'spinner2'", Spinner.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.btnAli, "method 'ali'");
        btnAliView = view;
        // Debounced, so a quick double tap starts only one payment request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ali();
            }
        });


        view = Utils.findRequiredView(source, R.id.btnWinXinPay, "method 'winXinPay'");
        btnWinXinPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.winXinPay();
            }
        });

    }

    @Override
    public void unbind() {
        VipActivity target = this.target;
        // target is cleared just below, so a second unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.spinner2 = null;
        target.tvMoney = null;

        // Removing the listeners stops the buttons from keeping the activity reachable.
        btnAliView.setOnClickListener(null);
        btnAliView = null;

        btnWinXinPayView.setOnClickListener(null);
        btnWinXinPayView = null;

        super.unbind();
    }
}
