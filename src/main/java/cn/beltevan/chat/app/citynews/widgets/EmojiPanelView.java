/*
 * An input panel with an edit text and a send button, inflated from a layout. showEmojiPanel shows
 * and slides up the bottom panel, then focuses the edit text to raise the soft keyboard. A global
 * layout listener on the activity's decor view estimates the keyboard height from the visible
 * display frame. Whenever the keyboard's visibility flips, it calls onSoftKeyBoardState on this
 * view, which lifts the input row by that height. Sending, dismiss, or a touch above the bottom
 * area hides the panel, clears the text and hides the keyboard. The view's context must be an
 * Activity, because init casts it.
 */
package cn.beltevan.chat.app.citynews.widgets;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.beltevan.chat.app.citynews.interfaces.OnKeyBoardStateListener;
import cn.beltevan.chat.app.citynews.utils.Utils;
import cn.beltevan.chat.kit.utils.ServiceUtil;
import cn.beltevan.chat.kit.utils.StringUtil;

import com.beltevan.chat.R;

import java.lang.reflect.Field;

/**
 * @desc 自定义输入控件
 **/
public class EmojiPanelView extends LinearLayout implements OnKeyBoardStateListener {

    private LinearLayout mLayoutPanel;//底部弹出的panel
    private LinearLayout layoutInputPanel;//输入框所在布局
    private EditText mEditText;
    private TextView btnSend;
    private int mDisplayHeight;
    /**
     * Last reported keyboard height in px; it becomes the input row's bottom margin while the
     * keyboard is shown.
     */
    private int mKeyBoardHeight;
    private boolean isKeyBoardShow;//键盘是否显示
    private int minKeyboardSize;
    /**
     * Lower bound applied to the reported keyboard height.
     */
    private int minCustomKeyboardSize;
    /**
     * The reported keyboard height is capped at the root view height minus this margin.
     */
    private int minCustomKeyboardTopMargin;
    /**
     * Zero when the platform has no status bar height dimen.
     */
    private int statusBarHeight;
    /**
     * Bottom stable inset. It stays 0 while the view is detached, and the layout listener retries
     * reading it.
     */
    private int viewInset;
    private int defaultCustomKeyboardSize;

    private SendTextListener sendTextListener;
    private boolean isInitComplete;

    public EmojiPanelView(Context context) {
        super(context);
        init();
    }

    public EmojiPanelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmojiPanelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * A touch above the bottom 254dp counts as a tap outside the panel. For example, if
     * getScreenHeight gives 2000 and dp2px(254) gives 762, any y below 1238 dismisses a showing
     * panel. The event is then still passed on.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //监听空白处事件
        if (event.getY() < Utils.getScreenHeight() - Utils.dp2px(254.0F)) {
            if (isShowing()) {
                dismiss();
            }
        }
        return super.onTouchEvent(event);
    }

    public boolean isShowing() {
        return mLayoutPanel != null && mLayoutPanel.getVisibility() == View.VISIBLE;
    }

    private void showSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && mEditText != null) {
            // The 100 ms delay moves the focus request and the show-keyboard request out of the
            // current call.
            mEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mEditText.requestFocus();
                    InputMethodManager inputMethodManager = ServiceUtil.getInputMethodManager(mEditText.getContext());
                    inputMethodManager.showSoftInput(mEditText, 0);
                }
            }, 100);

        }

        // The cast requires the context to be an Activity; the call replaces the layout listener
        // that init added to the decor view.
        addOnSoftKeyBoardVisibleListener((Activity) getContext(), this);
    }

    private void hideSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && mEditText != null) {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    /**
     * The layout listener is registered before viewInset is read. If the view is not yet attached,
     * getViewInset returns 0 here and the listener reads it again on a later layout pass.
     */
    private void init() {
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        View view = mInflater.inflate(R.layout.view_emoji_panel, this, false);
        mEditText = view.findViewById(R.id.edit_text);
        //点击输入框/软键盘事件
        mEditText.setOnTouchListener((v, event) -> {
            showSoftKeyBoard();
            return super.onTouchEvent(event);
        });

        layoutInputPanel = view.findViewById(R.id.layout_input_panel);
        mLayoutPanel = view.findViewById(R.id.layout_panel);
        btnSend = view.findViewById(R.id.btnSend);

        btnSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mEditText.getText().toString();
                // Empty text, or no listener set, sends nothing, but the panel is still dismissed
                // below.
                if (StringUtil.isNotEmpty(text) && sendTextListener != null) {
                    sendTextListener.sendText(text);
                }
                dismiss();
            }
        });

        addOnSoftKeyBoardVisibleListener((Activity) getContext(), this);
        addView(view);

        // getIdentifier returns 0 when the dimen does not exist, which gives a status bar height
        // of 0 further down.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        minKeyboardSize = getResources().getDimensionPixelSize(R.dimen.min_keyboard_size);
        minCustomKeyboardSize = getResources().getDimensionPixelSize(R.dimen.min_custom_keyboard_size);
        defaultCustomKeyboardSize = getResources().getDimensionPixelSize(R.dimen.default_custom_keyboard_size);
        minCustomKeyboardTopMargin = getResources().getDimensionPixelSize(R.dimen.min_custom_keyboard_top_margin);
        statusBarHeight = resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
        viewInset = getViewInset();

    }


    /**
     * Reads the hidden View field mAttachInfo, then its mStableInsets rect, by reflection, and
     * returns the bottom inset. It returns 0 if the view is detached (mAttachInfo is null) or if
     * either field is not found.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private int getViewInset() {
        try {
            Field mAttachInfoField = View.class.getDeclaredField("mAttachInfo");
            mAttachInfoField.setAccessible(true);
            Object mAttachInfo = mAttachInfoField.get(this);
            if (mAttachInfo != null) {
                Field mStableInsetsField = mAttachInfo.getClass().getDeclaredField("mStableInsets");
                mStableInsetsField.setAccessible(true);
                Rect insets = (Rect) mStableInsetsField.get(mAttachInfo);
                return insets.bottom;
            }
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
        return 0;
    }

    private void changeLayoutNullParams(boolean isShowSoftKeyBoard) {
        LinearLayout.LayoutParams  layoutParams = (LinearLayout.LayoutParams) layoutInputPanel.getLayoutParams();
        if (isShowSoftKeyBoard) {
            layoutParams.bottomMargin = mKeyBoardHeight;
            layoutInputPanel.setLayoutParams(layoutParams);
        } else {
            layoutParams.bottomMargin = 0;
            layoutInputPanel.setLayoutParams(layoutParams);
        }
    }

    /**
     * Keyboard visibility seen on the previous layout pass. The callback fires only when this
     * value flips.
     */
    boolean isVisiableForLast = false;
    /** The decor view's layout listener; each add removes the one before it. */
    private ViewTreeObserver.OnGlobalLayoutListener keyBoardLayoutListener;
    public void addOnSoftKeyBoardVisibleListener(Activity activity,final OnKeyBoardStateListener listener) {
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(keyBoardLayoutListener);
        keyBoardLayoutListener = () -> {
            final Rect rect = new Rect();
            if (viewInset == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                viewInset = getViewInset();
            }
            // Height the window content could use: the root view minus the status bar and the
            // bottom inset.
            int usableViewHeight = getRootView().getHeight() - statusBarHeight - viewInset;
            getWindowVisibleDisplayFrame(rect);
            int usableViewVisible = rect.bottom - rect.top;
            int keyBoardHeight = usableViewHeight - usableViewVisible;
            // The keyboard counts as shown when less than 80% of the usable height is visible.
            // Example: root 2000, status bar 60, inset 120 gives 1820 usable. A visible frame of
            // 1000 gives a ratio of about 0.55, so the keyboard is shown and its raw height is
            // 820.
            boolean isVisiable = ((double) usableViewVisible / usableViewHeight) < 0.8;
            if (isVisiable != isVisiableForLast) {
                // The height is clamped to between minCustomKeyboardSize and the root height minus
                // minCustomKeyboardTopMargin. With the numbers above and a 400px margin, 820 stays
                // 820 unless the minimum is larger. Clamping happens only on a flip.
                keyBoardHeight = Math.min(Math.max(keyBoardHeight, minCustomKeyboardSize), getRootView().getHeight() - minCustomKeyboardTopMargin);
                // The third value is the visible height minus 48dp.
                listener.onSoftKeyBoardState(isVisiable,keyBoardHeight, usableViewVisible -Utils.dp2px(48.0F));
            }
            // The value is updated on every pass, so repeated passes in the same state stay
            // silent. Re-registering the listener does not reset it.
            isVisiableForLast = isVisiable;
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(keyBoardLayoutListener);
    }



    @Override
    public void onSoftKeyBoardState(boolean visible, int height, int displayHeight) {
        isKeyBoardShow = visible;
        if (visible) {
            mKeyBoardHeight = height;
            mDisplayHeight = displayHeight;

            changeLayoutNullParams(true);
        } else {
            changeLayoutNullParams(false);
        }
    }

    /**
     * 显示输入面板
     */
    public void showEmojiPanel(){
        if (mLayoutPanel != null){
            mLayoutPanel.setVisibility(View.VISIBLE);
        }
        showOrHideAnimation(true);
        showSoftKeyBoard();
    }
    /**
     * 显示输入面板，并设置输入框提示文字
     */
    public void showEmojiPanel(String hit){
        if (mLayoutPanel != null){
            mLayoutPanel.setVisibility(View.VISIBLE);
        }
        if (hit != null){
            mEditText.setHint(hit);
        }
        showOrHideAnimation(true);
        showSoftKeyBoard();
    }

    /**
     * 显示隐藏动画
     * @param flag true为显示，false为隐藏
     */
    private void showOrHideAnimation(boolean flag){
        // Y offsets are fractions of the parent's height. Showing slides from one parent height
        // down (1.0) to 0, and hiding slides from 0 to 1.0, over 200 ms.
        TranslateAnimation mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                0.0f,  Animation.RELATIVE_TO_PARENT, flag?1.0f:0.0f,  Animation.RELATIVE_TO_PARENT, flag?0.0f:1.0f);
        mShowAction.setDuration(200);
        mLayoutPanel.startAnimation(mShowAction);
    }

    public void dismiss(){
        // The hide animation is started before the panel is set GONE in the same call.
        showOrHideAnimation(false);

        if (mLayoutPanel != null){
            mLayoutPanel.setVisibility(View.GONE);
        }
        if (mEditText != null){
            // Clearing the text means a reopened panel starts empty, including after a send.
            mEditText.setText("");
        }
        hideSoftKeyBoard();
    }


    public SendTextListener getSendTextListener() {
        return sendTextListener;
    }

    public void setSendTextListener(SendTextListener sendTextListener) {
        this.sendTextListener = sendTextListener;
    }

    /**
     * Receives the edit text's content when send is tapped and the content is non-empty. It is
     * called before the panel is dismissed.
     */
    public interface SendTextListener{
        void sendText(String content);
    }

}
