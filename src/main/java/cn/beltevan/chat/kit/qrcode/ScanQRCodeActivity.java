/*
 * Reads a QR code from a single picture chosen in an image picker and acts on its text. The button
 * wired in afterViews starts the picker, and its result arrives in onActivityResult. That method
 * decodes the first selected path with decode and, when the text carries the user prefix, hands
 * the rest to showUser. showUser loads that user on a background thread through UserViewModel and,
 * once found, opens UserInfoActivity with the user and closes the scanner.
 */
package cn.beltevan.chat.kit.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.lcw.library.imagepicker.ImagePicker;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import cn.beltevan.chat.app.picker.GlideLoader;
import cn.beltevan.chat.kit.WfcBaseActivity;
import cn.beltevan.chat.kit.third.utils.UIUtils;
import cn.beltevan.chat.kit.user.UserInfoActivity;
import cn.beltevan.chat.kit.user.UserViewModel;

import com.beltevan.chat.R;

/**
 * Scans a QR code in a picked picture (there is no camera preview); a user's code
 * ("wildfirechat://user/" + id, as the profile screens draw it) opens that user's profile.
 */
public class ScanQRCodeActivity extends WfcBaseActivity {
    /**
     * Request code that ties the picker's result to this screen; onActivityResult ignores results
     * that carry any other code.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 100;
    private static final String USER_PREFIX = "wildfirechat://user/";

    @Override
    protected int contentLayout() {
        return R.layout.scan_qrcode_activity;
    }

    @Override
    protected void afterViews() {
        setToolbarTitle("扫一扫");
        findViewById(R.id.pickImageButton).setOnClickListener(v -> {
            // The picker is set up for one still image from the gallery, with no camera entry and
            // no videos.
            Intent intent = ImagePicker.getInstance()
                    .setTitle("相册")
                    .showCamera(false)
                    .showImage(true)
                    .showVideo(false)
                    .setMaxCount(1)
                    .setSingleType(true)
                    .setSelectionMode(true)
                    .setImageLoader(new GlideLoader())
                    .buildIntent(this);
            startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, results of other requests and missing data all end here silently,
        // without a toast.
        if (requestCode != REQUEST_CODE_PICK_IMAGE || resultCode != RESULT_OK || data == null) {
            return;
        }
        List<String> paths = data.getStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES);
        // A missing or empty selection is treated like a picture without a code; otherwise only
        // the first path is decoded.
        String text = paths == null || paths.isEmpty() ? null : decode(paths.get(0));
        if (text == null) {
            UIUtils.showToast("未发现二维码");
        } else if (text.startsWith(USER_PREFIX)) {
            showUser(text.substring(USER_PREFIX.length()));
        } else {
            UIUtils.showToast("无法识别的二维码");
        }
    }

    private void showUser(String userId) {
        // The lookup runs on a worker thread and posts its result back; observing with this
        // activity as owner delivers it only while the screen is active.
        ViewModelProviders.of(this).get(UserViewModel.class).getUserInfoAsync(userId, false).observe(this, userInfo -> {
            if (userInfo == null) {
                UIUtils.showToast("用户不存在");
                return;
            }
            Intent intent = new Intent(this, UserInfoActivity.class);
            intent.putExtra("userInfo", userInfo);
            startActivity(intent);
            // Finishing here means that going back from the profile skips the scanner.
            finish();
        });
    }

    /**
     * The text of the QR code in the picture, or null when it has none (or is no picture).
     */
    private static String decode(String path) {
        Bitmap bitmap;
        // try-with-resources closes the stream on both paths; a missing or unreadable file
        // (FileNotFoundException is an IOException) yields null.
        try (InputStream in = new FileInputStream(path)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
        // decodeStream returns null for data it cannot decode as an image, such as a file that is
        // not a picture.
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Holds the whole picture as ARGB ints, so a 4000 × 3000 photo takes 12,000,000 ints,
        // about 48 MB.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Restricting the formats to QR_CODE stops the reader from trying other barcode kinds, and
        // TRY_HARDER trades speed for a more thorough search of the image.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            // The chain turns ARGB pixels into luminance, binarises them with HybridBinarizer and
            // decodes the result; decode declares only NotFoundException, which maps to null.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
