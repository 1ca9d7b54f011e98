package cn.beltevan.chat.app;

/**
 * pos is the clicked item's position, and item is the element at that position.
 */
public interface OnItemClickListener<T> {
    void onItemClick(int pos, T item);
}
