package cn.beltevan.chat.app.citynews.interfaces;

/**
 * Reports the soft keyboard showing or hiding, along with the keyboard and visible heights.
 */
public interface OnKeyBoardStateListener {

    /**
     * 软键盘状态监听
     * @param isShow 软键盘的可视状态
     * @param mKeyBoardHeight 软键盘高度
     * @param visibleHeight ScrollView可视高度
     */
    void onSoftKeyBoardState(boolean isShow, int mKeyBoardHeight, int visibleHeight);
}
