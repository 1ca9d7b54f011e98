/*
 * Connects ReWardActivity's amount field, description field and price label to their views, and
 * routes the two payment buttons to ali and winXinPay. unbind reverses each of these steps in
 * turn. A missing id in the layout makes the matching lookup throw.
 */
package cn.beltevan.chat.app.pay;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.beltevan.chat.kit.WfcBaseActivity_ViewBinding;

import com.beltevan.chat.R;

public class ReWardActivity_ViewBinding extends WfcBaseActivity_ViewBinding {
    private ReWardActivity target;

    private View btnAliView;
    private View btnWinXinPayView;

    @UiThread
    public ReWardActivity_ViewBinding(ReWardActivity target) {
        // Searches the activity window's whole decor view for the bound ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReWardActivity_ViewBinding(final ReWardActivity target, View source) {
        super(target, source);

        this.target = target;

        target.etMoneyNumber = Utils.findRequiredViewAsType(source, R.id.etMoneyNumber, "field 'etMoneyNumber'", EditText.class);
        target.etDesc = Utils.findRequiredViewAsType(source, R.id.etDesc, "field 'etDesc'", EditText.class);
        target.tvMoneyNumber = Utils.findRequiredViewAsType(source, R.id.tvMoneyNumber, "field 'tvMoneyNumber'", TextView.class);


        View view;
        view = Utils.findRequiredView(source, R.id.btnAli, "method 'ali'");
        btnAliView = view;
        // Debounced, so a fast double tap starts only one order.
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
        ReWardActivity target = this.target;
        // target is cleared just below, so a second unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etMoneyNumber = null;
        target.etDesc = null;
        target.tvMoneyNumber = null;

        // Dropping the listeners stops the buttons from keeping the activity reachable.
        btnAliView.setOnClickListener(null);
        btnAliView = null;

        btnWinXinPayView.setOnClickListener(null);
        btnWinXinPayView = null;

        // The parent class's bindings are released last, after this class's own.
        super.unbind();
    }
}
