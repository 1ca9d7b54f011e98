// Stand-in for the me.shaohui.advancedluban (Advanced Luban) library: scales a picture down and
// re-encodes it as JPEG into the app's cache, written from this app's calls.
package me.shaohui.advancedluban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Luban.compress(ctx, file).putGear(g).setMaxSize(kb).launch(listener): THIRD_GEAR bounds the
 * longer edge to 1280 px, other gears keep the size; then the JPEG quality (and, if still needed,
 * the size) is lowered until the file is at most maxSize KB.
 */
public class Luban {

    public static final int THIRD_GEAR = 3;

    private static final int THIRD_GEAR_EDGE = 1280;
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private final File cacheDir;
    private final File source;
    private int gear = THIRD_GEAR;
    private int maxSizeKb;

    private Luban(Context context, File source) {
        this.cacheDir = new File(context.getCacheDir(), "luban");
        this.source = source;
    }

    public static Luban compress(Context context, File file) {
        return new Luban(context, file);
    }

    public Luban putGear(int gear) {
        this.gear = gear;
        return this;
    }

    /** Upper bound of the result in KB; 0 means no bound. */
    public Luban setMaxSize(int maxSizeKb) {
        this.maxSizeKb = maxSizeKb;
        return this;
    }

    /**
     * Compresses on a worker thread; onStart now, then onSuccess(compressed file) or onError on
     * the main thread.
     */
    public void launch(final OnCompressListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        listener.onStart();
        WORKER.execute(() -> {
            try {
                final File out = compressNow();
                main.post(() -> listener.onSuccess(out));
            } catch (final Throwable e) {
                main.post(() -> listener.onError(e));
            }
        });
    }

    private File compressNow() throws IOException {
        if (!source.isFile()) {
            throw new FileNotFoundException(source.getPath());
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), options);
        int longEdge = Math.max(options.outWidth, options.outHeight);
        if (longEdge <= 0) {
            throw new IOException("Not a picture: " + source);
        }
        int limit = gear == THIRD_GEAR ? Math.min(longEdge, THIRD_GEAR_EDGE) : longEdge;
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (longEdge / (options.inSampleSize * 2) >= limit) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            throw new IOException("Cannot decode " + source);
        }
        float scale = limit / (float) Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1) {
            bitmap = scaled(bitmap, scale);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        while (true) {
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            if (maxSizeKb <= 0 || bytes.size() <= maxSizeKb * 1024) {
                break;
            }
            if (quality > 40) {
                quality -= 10;
            } else if (Math.min(bitmap.getWidth(), bitmap.getHeight()) > 64) {
                bitmap = scaled(bitmap, 0.5f);
            } else {
                break;
            }
        }
        bitmap.recycle();
        cacheDir.mkdirs();
        File out = File.createTempFile("luban_", ".jpg", cacheDir);
        try (OutputStream os = new FileOutputStream(out)) {
            bytes.writeTo(os);
        }
        return out;
    }

    private static Bitmap scaled(Bitmap bitmap, float scale) {
        Bitmap result = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        if (result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }
}
