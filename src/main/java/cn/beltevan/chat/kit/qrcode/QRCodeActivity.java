/*
 * Builds a screen that shows a QR code for a string passed in the launching intent, with a
 * portrait and name above it. buildQRCodeIntent packs four extras under fixed keys, and afterViews
 * reads them back under the same keys, so the two must change together. The portrait is loaded
 * asynchronously by Glide, while encode builds the QR bitmap synchronously on the main thread.
 */
package cn.beltevan.chat.kit.qrcode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beltevan.chat.kit.GlideApp;
import cn.beltevan.chat.kit.WfcBaseActivity;
import cn.beltevan.chat.kit.third.utils.UIUtils;

import com.beltevan.chat.R;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Collections;

/**
 * Shows the QR code of a value with the owner's portrait and name above it.
 */
public class QRCodeActivity extends WfcBaseActivity {
    /**
     * Side of the square QR bitmap in pixels; encode asks ZXing for this size and fills a QR_SIZE
     * × QR_SIZE pixel array, 360,000 ints.
     */
    private static final int QR_SIZE = 600;

    public static Intent buildQRCodeIntent(Context context, String title, String logoUrl, String qrCodeValue, String name) {
        Intent intent = new Intent(context, QRCodeActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("logoUrl", logoUrl);
        intent.putExtra("qrCodeValue", qrCodeValue);
        intent.putExtra("name", name);
        return intent;
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_qrcode;
    }

    @Override
    protected void afterViews() {
        setToolbarTitle(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.nameTextView)).setText(getIntent().getStringExtra("name"));
        GlideApp.with(this)
                .load(getIntent().getStringExtra("logoUrl"))
                .error(R.mipmap.default_header)
                .transforms(new CenterCrop(), new RoundedCorners(20))
                .into((ImageView) findViewById(R.id.portraitImageView));
        // If ZXing cannot encode the value, the failure is reported as a toast and the QR image
        // view is left without a bitmap.
        try {
            ((ImageView) findViewById(R.id.qrCodeImageView)).setImageBitmap(encode(getIntent().getStringExtra("qrCodeValue")));
        } catch (WriterException e) {
            UIUtils.showToast("二维码生成失败");
        }
    }

    /**
     * The value as a black-on-white QR code bitmap.
     */
    private static Bitmap encode(String value) throws WriterException {
        // The character-set hint tells ZXing to encode the value's characters as UTF-8 bytes.
        BitMatrix matrix = new QRCodeWriter().encode(value, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        int[] pixels = new int[QR_SIZE * QR_SIZE];
        for (int y = 0; y < QR_SIZE; y++) {
            for (int x = 0; x < QR_SIZE; x++) {
                // The matrix is indexed (x, y) while the array is row-major, so module (x=10, y=2)
                // lands at index 2 × 600 + 10 = 1210; set modules become black and the rest white.
                pixels[y * QR_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
    }
}
