/*
 * A full-screen, focusable privacy popup. The constructor inflates the layout, turns the policy
 * title inside the text into a link and wires the agree and refuse buttons. isHasCanPrivacy lets
 * callers skip showing the popup once agreement is stored. Showing the popup is left to the
 * caller.
 */
package cn.beltevan.chat.app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import cn.beltevan.chat.app.AppService;
import cn.beltevan.chat.kit.WfcWebViewActivity;

import com.beltevan.chat.R;

/**
 * Privacy notice over the whole screen: its link opens the server's privacy page; agreeing is
 * stored (SharedPreferences "config") and dismisses it, refusing closes the activity.
 */
public class PrivacyWindow extends PopupWindow {
    /**
     * Stored in "config", so SettingActivity's logout, which clears that file, also clears the
     * agreement.
     */
    private static final String KEY_PRIVACY = "privacy";
    /**
     * The privacy_content string must contain this exact text, because its position sets the
     * link's range.
     */
    private static final String LINK = "《隐私政策》";

    private Activity mActivity;
    private SharedPreferences sp;

    public PrivacyWindow(Activity activity) {
        super(activity);
        mActivity = activity;
        sp = activity.getSharedPreferences("config", Context.MODE_PRIVATE);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_privacy_window, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable with a background drawable set, so the back key dismisses the popup without
        // storing agreement.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        TextView tvContent = contentView.findViewById(R.id.tvContent);
        String content = activity.getString(R.string.privacy_content);
        // Example: for text starting "请阅读《隐私政策》" the start is 3, and since LINK is 6 characters
        // the span covers indexes 3 to 9.
        int start = content.indexOf(LINK);
        SpannableString spanString = new SpannableString(content);
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                openPrivacy();
            }
        }, start, start + LINK.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), start, start + LINK.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        tvContent.setText(spanString);
        // Without LinkMovementMethod the TextView ignores taps on the ClickableSpan.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        contentView.findViewById(R.id.tvAgree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The agreement is saved before dismissing, so a later isHasCanPrivacy call
                // returns true.
                sp.edit().putBoolean(KEY_PRIVACY, true).apply();
                dismiss();
            }
        });
        contentView.findViewById(R.id.tvRefuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is dismissed before the activity finishes, so its window is not left
                // attached to a closing activity.
                dismiss();
                mActivity.finish();
            }
        });
    }

    /**
     * False until the agree button is tapped, and false again after the "config" file is cleared.
     */
    public boolean isHasCanPrivacy() {
        return sp.getBoolean(KEY_PRIVACY, false);
    }

    private void openPrivacy() {
        Intent webIntent = new Intent(mActivity, WfcWebViewActivity.class);
        webIntent.putExtra("title", "隐私政策");
        // The page address is the server base from AppService plus "/app/privacy", opened in the
        // app's web view screen.
        webIntent.putExtra("url", AppService.serverUrl() + "/app/privacy");
        mActivity.startActivity(webIntent);
    }
}
