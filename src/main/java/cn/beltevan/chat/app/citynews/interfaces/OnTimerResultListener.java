/*
 * Single callback with no arguments, for when a timer finishes.
 */
package cn.beltevan.chat.app.citynews.interfaces;

public interface OnTimerResultListener {

    /**
     * 返回定时器最终走时结束的回调
     */
    void onTimerResult();
}
