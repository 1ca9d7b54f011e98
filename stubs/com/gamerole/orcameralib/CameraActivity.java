// Stand-in for the com.gamerole.orcameralib camera screen. There is no camera device here: it
// "takes" a plain one-colour picture, writes it as JPEG to the path given in "outputFilePath"
// and returns RESULT_OK (RESULT_CANCELED when the picture cannot be written).
package com.gamerole.orcameralib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CameraActivity extends Activity {

    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH);
        setResult(path != null && writePicture(new File(path)) ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    private static boolean writePicture(File file) {
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        Bitmap picture = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF6A8CAF);
        try (OutputStream out = new FileOutputStream(file)) {
            return picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        } finally {
            picture.recycle();
        }
    }
}
