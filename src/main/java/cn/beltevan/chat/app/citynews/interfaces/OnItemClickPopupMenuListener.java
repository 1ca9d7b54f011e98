/*
 * Callback for delete and copy menu actions, identified by item position.
 */
package cn.beltevan.chat.app.citynews.interfaces;

public interface OnItemClickPopupMenuListener {

    void onItemClickDelete(int position);

    void onItemClickCopy(int position);
}
