/*
 * Makes a reduced JPEG copy of an image file in the app's cache directory. genThumbImgFile first
 * reads only the bounds and picks a power-of-two sample size so the decode is cheaper. It then
 * scales the decoded bitmap down to the target edge and writes it out. UIUtils must be initialised
 * first, since the cache directory comes from UIUtils.getContext().
 */
package cn.beltevan.chat.kit.third.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageUtils {
    private static final int THUMB_EDGE = 640;

    /**
     * A JPEG copy of the picture in the app's cache, its longer edge at most 640 px; null when the
     * file is no picture or the copy cannot be written.
     */
    public static File genThumbImgFile(String srcImgPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcImgPath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int edge = Math.max(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // The sample size doubles while the halved size still reaches 640. For a 4000 px edge:
        // 2000 ≥ 640 gives 2, 1000 ≥ 640 gives 4, and 500 < 640 stops at 4, so the decode is about
        // 1000 px.
        while (edge / (options.inSampleSize * 2) >= THUMB_EDGE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(srcImgPath, options);
        if (bitmap == null) {
            return null;
        }
        // The min with 1 keeps smaller pictures at their own size. For the 1000 px example the
        // scale is 0.64, giving 640 px, and Math.max(1, …) keeps very thin images at least 1 px
        // wide.
        float scale = Math.min(1f, (float) THUMB_EDGE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        File dir = new File(UIUtils.getContext().getCacheDir(), "thumb");
        dir.mkdirs();
        File file = new File(dir, "thumb_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // If compress returns false the method yields null, though the file it wrote to is
            // left in place.
            return thumb.compress(Bitmap.CompressFormat.JPEG, 85, out) ? file : null;
        } catch (IOException e) {
            return null;
        }
    }
}
