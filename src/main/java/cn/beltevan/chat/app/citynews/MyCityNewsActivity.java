/*
 * Shows the signed-in user's own posts. It loads the current user's profile through UserViewModel,
 * fills the header with portrait, nickname and remark, and builds one CityNewsFragment per tab
 * title, paged by a ViewPager tied to the TabLayout. The header and the fragments all read the
 * same userInfo, so the screen closes at once when that lookup returns null. The camera button
 * opens SendNewsActivity for a result, and each activity result is passed on to all the fragments
 * rather than handled here.
 */
package cn.beltevan.chat.app.citynews;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.beltevan.chat.kit.GlideApp;
import cn.beltevan.chat.kit.WfcBaseActivity;
import cn.beltevan.chat.kit.mm.MMPreviewActivity;
import cn.beltevan.chat.kit.user.UserViewModel;
import cn.beltevan.chat.kit.utils.StringUtil;
import cn.wildfirechat.model.UserInfo;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.android.material.tabs.TabLayout;
import com.beltevan.chat.R;

import java.util.ArrayList;

public class MyCityNewsActivity extends WfcBaseActivity {


    @BindView(R.id.img_back)
    ImageView ivBack;
    @BindView(R.id.img_camera)
    ImageView ivCamera;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.portraitImageView)
    ImageView portraitImageView;
    @BindView(R.id.nickyName)
    TextView nickyName;
    @BindView(R.id.signDesc)
    TextView signDesc;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.wiewPager)
    ViewPager mViewPager;
    private MenuItem menuItem;
    private UserViewModel userViewModel;
    private UserInfo userInfo;
    private ArrayList<Fragment> mFragments;
    /**
     * Sets both the tab order and the fragment order; the first title is passed to its fragment as
     * an empty string, and the other three are passed as they are.
     */
    private final String[] mTitles = {"全部", "接单", "余材", "推广"};

    @Override
    protected int contentLayout() {
        return R.layout.activity_city_news;
    }


    @Override
    protected void afterViews() {
        // On API 21 and up the layout extends under a transparent status bar, so the header draws
        // behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        // Reads the cached profile of the current user (second argument false); a null result ends
        // the screen before any fragment or pager is built.
        userInfo = userViewModel.getUserInfo(userViewModel.getUserId(), false);
        tvTitle.setText("我的动态");
        if (userInfo == null) {
            Toast.makeText(this, "用户不存在", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        initFragments();
        initViewPager();
        // Uses portrait when it is non-empty and photo otherwise, the same fallback
        // showMaxPortrait uses; CenterCrop runs before RoundedCorners, so the corners are cut from
        // the cropped image.
        GlideApp.with(this)
                .load(StringUtil.isNotEmpty(userInfo.portrait) ? userInfo.portrait : userInfo.photo)
                .error(R.mipmap.default_header)
                .transforms(new CenterCrop(), new RoundedCorners(20))
                .into(portraitImageView);
        nickyName.setText(userInfo.nickName);
        signDesc.setText(userInfo.remark);
        ivBack.setOnClickListener(view -> finish());
        ivCamera.setOnClickListener(view -> onCamera());
        portraitImageView.setOnClickListener(view -> showMaxPortrait());
    }

    private void initFragments() {
        mFragments = new ArrayList<>();
        for (String s : mTitles) {
            mFragments.add(CityNewsFragment.newInstance(userInfo, s.replace("全部",""), userInfo.uid));
        }
    }

    private void initViewPager() {
        // The limit equals the page count, so no page is torn down while the user swipes between
        // tabs.
        mViewPager.setOffscreenPageLimit(mTitles.length);
        mViewPager.setAdapter(new CityNewsPagerAdapter(getSupportFragmentManager(), mFragments, mTitles));
        tabLayout.setupWithViewPager(mViewPager);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are not inspected here; each fragment checks for itself whether the request code
        // concerns it, e.g. the 100 sent by onCamera.
        for (Fragment fragment : mFragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void setSearchUser() {
        // The cast holds because initFragments fills the list only with CityNewsFragment
        // instances.
        for (Fragment fragment : mFragments) {
            ((CityNewsFragment) fragment).setSearchUser(userInfo.uid);
        }
    }

    public void onCamera() {

        // No type extra is set, so SendNewsActivity takes its non-fixed path and shows the type
        // selector.
        Intent intent = new Intent(this, SendNewsActivity.class);
        startActivityForResult(intent, 100);
    }

    public void showMaxPortrait() {

        MMPreviewActivity.startActivity(this, StringUtil.isNotEmpty(userInfo.portrait) ? userInfo.portrait : userInfo.photo);
    }
}
