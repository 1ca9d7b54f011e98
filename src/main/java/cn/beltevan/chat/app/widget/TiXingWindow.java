/*
 * Shows a full-screen popup whose backdrop is transparent, so only the inflated layout is visible.
 * The popup closes when its OK text is tapped. It keeps the creating context so it can start a web
 * view screen.
 */
package cn.beltevan.chat.app.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.beltevan.chat.kit.WfcWebViewActivity;

import com.beltevan.chat.R;

public class TiXingWindow extends PopupWindow {
    private Context mContext;
    private TextView tvDesc3;
    private TextView tvOk;

    /**
     * Width and height both match the parent, so the popup covers the whole window it is shown
     * over.
     */
    public TiXingWindow(Context context) {
        super(context);
        mContext = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_tixing_window, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup takes input focus, so the back key reaches it and dismisses it.
        setFocusable(true);
        // The background is a fully transparent color (alpha 0), so the popup adds no visible
        // backdrop of its own.
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        tvDesc3 = contentView.findViewById(R.id.tvDesc3);
        tvOk = contentView.findViewById(R.id.tvOk);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void sendEvent(TextView tvDesc3) {
        SpannableString spanString = new SpannableString("提现，给出目前无法提现的提示：因为支付宝、微信的审核要求，目前还未上线提现功能，需要提现请在南网联盟搜索联系客服人员“晨光助手”。\n");
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                openPrivacy();
            }
        }, 10, 18, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        spanString.setSpan(foregroundColorSpan, 10, 18, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        tvDesc3.setText(spanString);
        tvDesc3.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Starts the in-app web view screen and passes it the page title and the page address through
     * the "title" and "url" extras.
     */
    private void openPrivacy() {
        Intent webIntent = new Intent(mContext, WfcWebViewActivity.class);
        webIntent.putExtra("title", "隐私政策");
        webIntent.putExtra("url", "http://203.0.113.10:8080/league/app/privacy");
        mContext.startActivity(webIntent);
    }

}
