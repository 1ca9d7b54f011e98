/*
 * Lets me photograph and upload two verification pictures, with the "type" extra choosing which
 * pair. afterViews labels both slots, shows pictures already on my profile and makes each image
 * start the camera. The slot index travels as the request code, and onActivityResult shrinks the
 * photo, shows it and uploads it under that slot's field name. urls keeps one uploaded URL per
 * slot, and the 完成 check reads it.
 */
package cn.beltevan.chat.kit.user;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import cn.beltevan.chat.app.AppService;
import cn.beltevan.chat.app.utils.Utils;
import cn.beltevan.chat.kit.GlideApp;
import cn.beltevan.chat.kit.WfcBaseActivity;
import cn.beltevan.chat.kit.third.utils.ImageUtils;
import cn.beltevan.chat.kit.third.utils.UIUtils;
import cn.beltevan.chat.kit.utils.StringUtil;
import cn.wildfirechat.model.UserInfo;

import com.beltevan.chat.R;
import com.gamerole.orcameralib.CameraActivity;

import java.io.File;

/**
 * Identity check ("type" 0, a person: both sides of the ID card into idcardAttch1 and 2) or
 * business check ("type" 1: licence and the legal person's ID card into idcardAttch3 and 4). Each
 * picture is taken with the camera and uploaded at once; 完成 needs both.
 */
public class SetIdcardActivity extends WfcBaseActivity {
    /**
     * Each row reads label, field, label, field: slot i takes its label from index i × 2 and its
     * field name from index i × 2 + 1. So for type 1, slot 1 is the legal person's ID card, stored
     * as idcardAttch4.
     */
    private static final String[][] SLOTS = {
            {"身份证正面", "idcardAttch1", "身份证反面", "idcardAttch2"},
            {"营业执照", "idcardAttch3", "法人身份证", "idcardAttch4"}};
    private static final int[] IMAGE_IDS = {R.id.idcardImageView1, R.id.idcardImageView2};
    private static final int[] LABEL_IDS = {R.id.idcardTextView1, R.id.idcardTextView2};

    private UserViewModel userViewModel;
    private String[] slots;
    /**
     * Indices 0 and 1 match the slot indices; entries are seeded from the profile and replaced by
     * each successful upload.
     */
    private final String[] urls = new String[2];
    /**
     * One path is shared by both slots: it is set when the camera starts and read when its result
     * returns, so it holds only the most recent capture's path.
     */
    private String photoPath;

    @Override
    protected int contentLayout() {
        return R.layout.activity_set_idcard;
    }

    @Override
    protected void afterViews() {
        setToolbarTitle(getIntent().getStringExtra("title"));
        // Any type other than 1, including a missing extra, selects the person row.
        slots = SLOTS[getIntent().getIntExtra("type", 0) == 1 ? 1 : 0];
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        UserInfo userInfo = userViewModel.getUserInfo(userViewModel.getUserId(), false);
        for (int i = 0; i < 2; i++) {
            ((TextView) findViewById(LABEL_IDS[i])).setText(slots[i * 2]);
            urls[i] = userInfo == null ? null : idcard(userInfo, slots[i * 2 + 1]);
            if (StringUtil.isNotEmpty(urls[i])) {
                show(i, urls[i]);
            }
            // slot is a per-iteration copy for the lambda, since i itself is not effectively
            // final.
            int slot = i;
            findViewById(IMAGE_IDS[i]).setOnClickListener(v -> takePicture(slot));
        }
    }

    private static String idcard(UserInfo userInfo, String field) {
        switch (field) {
            case "idcardAttch1":
                return userInfo.idcardAttch1;
            case "idcardAttch2":
                return userInfo.idcardAttch2;
            case "idcardAttch3":
                return userInfo.idcardAttch3;
            // Any field name other than the first three falls through to idcardAttch4.
            default:
                return userInfo.idcardAttch4;
        }
    }

    /**
     * picture is either a URL string from the profile or a local File; Glide's load accepts both.
     */
    private void show(int slot, Object picture) {
        GlideApp.with(this).load(picture).into((ImageView) findViewById(IMAGE_IDS[slot]));
    }

    private void takePicture(int slot) {
        photoPath = Utils.genTakePhotoOutputPath();
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("outputFilePath", photoPath);
        intent.putExtra("contentType", "general");
        // The slot index, 0 or 1, is sent as the request code so onActivityResult knows which slot
        // to fill.
        startActivityForResult(intent, slot);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures and request codes outside 0–1 are skipped.
        if (resultCode != RESULT_OK || requestCode < 0 || requestCode > 1) {
            return;
        }
        File thumb = ImageUtils.genThumbImgFile(photoPath);
        // If no thumbnail can be made, the full photo is shown and uploaded instead.
        File picture = thumb != null ? thumb : new File(photoPath);
        show(requestCode, picture);
        // The upload is keyed by the slot's field name, for example idcardAttch3 for the licence.
        AppService.Instance().uploadUserFile(userViewModel.getUserId(), slots[requestCode * 2 + 1], picture, new AppService.LeagueCallback<String>() {
            @Override
            public void onUiSuccess(String url) {
                urls[requestCode] = url;
                UIUtils.showToast("上传成功");
                // Fetching me again tells the screens showing my profile.
                userViewModel.getUserInfoAsync(userViewModel.getUserId(), true);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                UIUtils.showToast(UIUtils.getString(R.string.upload_fail) + ": " + msg);
            }
        });
    }

    @Override
    protected int menu() {
        return R.menu.user_set_alias;
    }

    @Override
    protected void afterMenus(Menu menu) {
        menu.findItem(R.id.save).setTitle("完成");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.save) {
            return super.onOptionsItemSelected(item);
        }
        for (int i = 0; i < 2; i++) {
            // Slots are checked in order, and only the first missing picture is named. 完成 itself
            // only closes the screen, since each picture was sent at upload time.
            if (StringUtil.isBlank(urls[i])) {
                UIUtils.showToast("请上传" + slots[i * 2]);
                return true;
            }
        }
        finish();
        return true;
    }
}
