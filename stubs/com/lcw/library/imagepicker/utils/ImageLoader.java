// Stand-in for the com.lcw.library.imagepicker library: the image loader the picker shows its
// thumbnails through (the app supplies one, GlideLoader).
package com.lcw.library.imagepicker.utils;

import android.widget.ImageView;

public interface ImageLoader {

    /**
     * Shows the image file at imagePath in imageView.
     */
    void loadImage(ImageView imageView, String imagePath);
}
