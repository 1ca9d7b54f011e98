/*
 * Downloads a URL over HTTP into the app's external Downloads folder, blocking the calling thread,
 * and then reports the outcome in a toast posted to the main thread.
 */
package cn.beltevan.chat.app.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownFileUtil {

    /**
     * Downloads url into the app's Download folder under the URL's file name and tells the user
     * where it went, or that it failed. Blocks, so callers run it off the main thread.
     */
    public static void downFile(Context context, String url) {
        // The file name is the text after the last '/': for "…/files/report.pdf" it is
        // "report.pdf", and any query string stays part of the name.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), url.substring(url.lastIndexOf('/') + 1));
        String message;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // try-with-resources closes both streams before the finally block disconnects.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int count;
                // read() returns -1 at the end of the stream, which ends the loop; each chunk of
                // up to 8192 bytes is written as it arrives.
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
            } finally {
                connection.disconnect();
            }
            message = "已下载到 " + file.getAbsolutePath();
        } catch (IOException e) {
            message = "下载失败: " + e.getMessage();
        }
        final String text = message;
        // The application context keeps the posted toast from holding an activity that may close
        // before it runs.
        final Context appContext = context.getApplicationContext();
        // Toasts need a Looper thread, and this method runs on a worker thread, so the toast is
        // posted to the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, text, Toast.LENGTH_LONG).show();
            }
        });
    }
}
