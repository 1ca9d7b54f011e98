/*
 * Single callback telling a listener that a swipe refresh starts.
 */
package cn.beltevan.chat.app.citynews.interfaces;

public interface OnStartSwipeRefreshListener {

    void onStartRefresh();
}
