/*
 * Clickable text span that carries a user's name, and optionally the user id and post id, for
 * names shown in friend-circle text. It draws in colorFriendLight without underline and adds a
 * gray3 background while marked pressed. Clicks go to a listener supplied through setPressed, and
 * the pressed state shows on the next draw of the text.
 */
package cn.beltevan.chat.app.citynews.span;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.beltevan.chat.R;

public class TextClickSpan extends ClickableSpan {

    private Context mContext;
    //是否按下
    private boolean mPressed;
    public String mUserName;
    public String mUserId;
    public String friendCircleId;
    private View.OnClickListener clickListener;

    public TextClickSpan(Context context, String userName) {
        mContext = context;
        mUserName = userName;
    }

    public TextClickSpan(Context context, String userId, String userName) {
        mContext = context;
        mUserId = userId;
        mUserName = userName;
    }

    public TextClickSpan(Context context, String friendCircleId, String userId, String userName) {
        mContext = context;
        mUserId = userId;
        mUserName = userName;
        this.friendCircleId = friendCircleId;
    }

    /**
     * 设置是否点击
     */
    public void setPressed(boolean isSelected) {
        this.mPressed = isSelected;
    }

    /**
     * 设置是否点击
     */
    public void setPressed(View.OnClickListener clickListener, boolean isSelected) {
        this.clickListener = clickListener;
        setPressed(isSelected);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // A bgColor of 0 clears the highlight when the span is not pressed.
        ds.bgColor = mPressed ? ContextCompat.getColor(mContext, R.color.gray3) : 0;
        ds.setColor(ContextCompat.getColor(mContext, R.color.colorFriendLight));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        // Clicks do nothing until the two-argument setPressed has supplied a listener.
        if (clickListener != null) {
            clickListener.onClick(widget);
        }
    }
}
