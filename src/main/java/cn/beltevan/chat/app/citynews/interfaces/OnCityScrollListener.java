/*
 * Callback on item scrolling that receives the current data size.
 */
package cn.beltevan.chat.app.citynews.interfaces;

public interface OnCityScrollListener {

    void onScrollItem(int dataSize);
}
