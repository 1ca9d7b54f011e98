/*
 * Creates BitmapRegionDecoder instances on demand, where creation may throw IOException, and
 * reports image info as an int array.
 */
package cn.beltevan.chat.app.largeimage.factory;

import android.graphics.BitmapRegionDecoder;

import java.io.IOException;

public interface BitmapDecoderFactory {
    /**
     * new 一个BitmapRegionDecoder
     *
     * @return
     * @throws IOException
     */
    BitmapRegionDecoder made() throws IOException;

    int[] getImageInfo();
}
