/*
 * Declares only an empty listener interface with no methods to implement.
 */
package cn.beltevan.chat.app.largeimage;

/**
 * Loads a large image block by block. Only its listener type is used here, by ILargeImageView,
 * which no screen implements.
 */
public class BlockImageLoader {

    public interface OnImageLoadListener {
    }
}
