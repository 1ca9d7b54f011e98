/*
 * Declares the contract for a view that shows one image, supplied as a drawable, a bitmap, a
 * drawable resource id or a BitmapDecoderFactory, and that reports its scale, load state and image
 * size.
 */
package cn.beltevan.chat.app.largeimage;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;

import cn.beltevan.chat.app.largeimage.factory.BitmapDecoderFactory;

public interface ILargeImageView {
    void setImage(Drawable drawable);

    void setImage(Bitmap bitmap);

    void setImage(BitmapDecoderFactory factory, Drawable drawable);

    void setImage(BitmapDecoderFactory factory);

    void setImage(@DrawableRes int rId);

    void setImageDrawable(Drawable drawable);

    void setOnImageLoadListener(BlockImageLoader.OnImageLoadListener onImageLoadListener);

    float getScale();

    void setScale(float v);

    boolean hasLoad();

    BlockImageLoader.OnImageLoadListener getOnImageLoadListener();

    int getImageWidth();

    int getImageHeight();
}
