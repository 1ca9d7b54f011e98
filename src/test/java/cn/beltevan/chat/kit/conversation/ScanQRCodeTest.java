/*
 * Tests the QR scan screen's pick-from-gallery path with real image data. Native graphics mode
 * gives Bitmaps real pixels, which both creating the code image and decoding it need. The
 * logged-in user's own code is read off the "my QR code" screen, saved as a PNG and fed to the
 * scan screen as an image-picker result, and the scan must open that user's profile. A plain white
 * picture must instead produce the "no code found" toast.
 */
package cn.beltevan.chat.kit.conversation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.lcw.library.imagepicker.ImagePicker;

import cn.beltevan.chat.TestSupport;
import cn.beltevan.chat.app.main.MainActivity;
import cn.beltevan.chat.kit.qrcode.QRCodeActivity;
import cn.beltevan.chat.kit.qrcode.ScanQRCodeActivity;
import cn.beltevan.chat.kit.user.UserInfoActivity;
import cn.wildfirechat.model.UserInfo;

import com.beltevan.chat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import static cn.beltevan.chat.TestSupport.click;
import static cn.beltevan.chat.TestSupport.follow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanQRCodeTest {

    @Test
    public void scanPickedPicture() throws Exception {
        TestSupport.setUp();
        String me = TestSupport.registerAndLogin();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.contentViewPager)).setCurrentItem(1);
        click(main, R.id.ivQrCode);
        QRCodeActivity myCode = follow(main, QRCodeActivity.class);
        // Takes the bitmap the QR screen displays, so the test decodes exactly what the app
        // encoded.
        Bitmap code = ((BitmapDrawable) ((ImageView) myCode.findViewById(R.id.qrCodeImageView)).getDrawable()).getBitmap();

        // A second tap on the main screen opens the scanner. follow is called on `main` again
        // because it launched both screens.
        click(main, R.id.qrcodeOptionItemView);
        ScanQRCodeActivity scan = follow(main, ScanQRCodeActivity.class);
        pick(scan, save(code, "code.png"));
        // Decoding finishes asynchronously. peekNextStartedActivity checks for an intent without
        // consuming it, so the same intent can be read on the next line.
        TestSupport.await(() -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent profile = shadowOf(scan).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        // The decoded code must resolve to the logged-in user's own profile.
        assertEquals(me, ((UserInfo) profile.getParcelableExtra("userInfo")).uid);

        // A 300×300 all-white image holds no code, so the scan reports failure with a toast and
        // starts no screen.
        Bitmap blank = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        pick(scan, save(blank, "blank.png"));
        assertEquals("未发现二维码", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Fixed file names in the cache directory, so a second save under the same name replaces the
     * first.
     */
    private static File save(Bitmap bitmap, String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Picks the picture as the image picker returns it.
     */
    private static void pick(ScanQRCodeActivity scan, File file) {
        click(scan, R.id.pickImageButton);
        // The request intent is kept so that receiveResult can match it to the request code the
        // scan screen used.
        Intent picker = shadowOf(scan).getNextStartedActivityForResult().intent;
        // The same launch is also in the started-activities list: take it off there too.
        shadowOf(scan).getNextStartedActivity();
        // Returns a one-path ArrayList under the picker's result key. putStringArrayListExtra
        // needs an ArrayList, so the singleton list is copied.
        shadowOf(scan).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES, new ArrayList<>(Collections.singletonList(file.getPath()))));
        // Idles so the screen processes the result before the caller checks for the profile or the
        // toast.
        TestSupport.idle();
    }
}
