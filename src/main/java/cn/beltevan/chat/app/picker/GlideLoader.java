/*
 * Implements the picker library's image loader: each call starts an asynchronous Glide load that
 * is center-cropped to fill the ImageView and tied to that view's context.
 */
package cn.beltevan.chat.app.picker;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lcw.library.imagepicker.utils.ImageLoader;

/**
 * Shows the image picker's pictures through Glide.
 */
public class GlideLoader implements ImageLoader {

    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext()).load(imagePath).centerCrop().into(imageView);
    }
}
