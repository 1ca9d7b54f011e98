/*
 * Serializable, so an item or a list of items can travel in Intent extras.
 */
package cn.beltevan.chat.app.picker;

import java.io.Serializable;

/**
 * One picture in a picture list; mimeType "isAdd" marks the list's add-picture entry.
 */
public class ImageItem implements Serializable {
    public String path;
    public String mimeType;
}
