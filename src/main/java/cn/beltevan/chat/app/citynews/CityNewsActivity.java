package cn.beltevan.chat.app.citynews;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.beltevan.chat.app.citynews.interfaces.OnCityScrollListener;
import cn.beltevan.chat.kit.GlideApp;
import cn.beltevan.chat.kit.WfcBaseActivity;
import cn.beltevan.chat.kit.mm.MMPreviewActivity;
import cn.beltevan.chat.kit.user.UserViewModel;
import cn.beltevan.chat.kit.utils.StringUtil;
import cn.wildfirechat.model.UserInfo;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.beltevan.chat.R;

import java.util.ArrayList;

/**
 * 同城
 */
public class CityNewsActivity extends WfcBaseActivity {

    CollapsingToolbarLayout coordinatorLayout;

    @BindView(R.id.layoutTop)
    LinearLayout layoutTop;

    @BindView(R.id.layoutUnRead)
    View layoutUnRead;

    @BindView(R.id.ivUnRead)
    ImageView ivUnRead;

    @BindView(R.id.tvUnRead)
    TextView tvUnRead;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.wiewPager)
    ViewPager mViewPager;

    /**
     * This order also sets the order of the fragments and tabs. Index 0 is the only tab that shows
     * the unread banner.
     */
    private final String[] mTitles = {"全部", "接单", "余材", "推广"};
    private ArrayList<Fragment> mFragments;
    private UserViewModel userViewModel;
    private UserInfo userInfo;
    private MenuItem menuItem;
    private boolean isUnRead = false;

    @Override
    protected int contentLayout() {
        return R.layout.activity_city_news;
    }
    @BindView(R.id.img_back)
    ImageView ivBack;
    @BindView(R.id.img_camera)
    ImageView ivCamera;
    @BindView(R.id.portraitImageView)
    ImageView portraitImageView;
    @BindView(R.id.nickyName)
    TextView nickyName;
    @BindView(R.id.signDesc)
    TextView signDesc;

    @Override
    protected void afterViews() {
        // Draws content behind a transparent status bar. setStatusBarColor exists only from API
        // 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        userInfo = userViewModel.getUserInfo(userViewModel.getUserId(), true);
        // Closing here, before fragments are built, lets the rest of the activity treat userInfo
        // as non-null.
        if (userInfo == null) {
            Toast.makeText(this, "用户不存在", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        initFragments();
        initViewPager();

        // Uses portrait, or photo when portrait is empty. Shows the default header while loading
        // and on error, with 20px rounded corners.
        GlideApp.with(this)
                .load(StringUtil.isNotEmpty(userInfo.portrait)? userInfo.portrait: userInfo.photo)
                .error(R.mipmap.default_header)
                .placeholder(R.mipmap.default_header)
                .transforms(new CenterCrop(), new RoundedCorners(20))
                .dontAnimate()
                .into(portraitImageView);

        nickyName.setText(userInfo.nickName);
        signDesc.setText(userInfo.remark);

        ivBack.setOnClickListener((View view) -> {
            finish();
        });

        ivCamera.setOnClickListener((View view) -> {
            onCamera();
        });

        portraitImageView.setOnClickListener((View view) -> {
            openMySeft();
        });
        // Sets the banner's first state. After this, the tab listener only changes it when a tab
        // is selected.
        setUnRead();
    }

    private void initFragments() {
        mFragments = new ArrayList<>();

        for (String title : mTitles) {
            // The first title is passed with its "全部" label removed. Every other title is passed
            // unchanged as the fragment's filter.
            CityNewsFragment cityNewsFragment = CityNewsFragment.newInstance(userInfo, title.replace("全部", ""));
            mFragments.add(cityNewsFragment);
            cityNewsFragment.setOnScrollListener(new OnCityScrollListener() {
                @Override
                public void onScrollItem(int friVisibleItem) {

                }
            });
        }
    }

    private void initViewPager() {
        // A limit of 4 with four pages keeps every page alive once it has been created.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(new CityNewsPagerAdapter(getSupportFragmentManager(), mFragments, mTitles));
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The banner shows only on the first tab, and only while unread news remains.
                if (tab.getPosition() == 0 && isUnRead) {
                    layoutUnRead.setVisibility(View.VISIBLE);
                } else {
                    layoutUnRead.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment gets every result, including request 100 from onCamera, so each one must
        // check the request code itself.
        for (Fragment fragment : mFragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void setSearchUser() {
        for (Fragment fragment : mFragments) {
            ((CityNewsFragment)fragment).setSearchUser(userInfo.uid);
        }
    }

    public void onCamera() {
        Intent intent = new Intent(this, SendNewsActivity.class);
        startActivityForResult(intent, 100);
    }

    public void showMaxPortrait() {
        MMPreviewActivity.startActivity(this, userInfo.portrait);
    }

    protected void openMySeft() {
        Intent intent = new Intent(CityNewsActivity.this, MyCityNewsActivity.class);
        startActivity(intent);
    }

    private void setUnRead() {
        // isReadNum is a count held as a string. Null or "0" hides the banner, and "3" shows
        // "3条新消息".
        if (userInfo.isReadNum == null || "0".equals(userInfo.isReadNum)) {
            layoutUnRead.setVisibility(View.GONE);
            isUnRead = false;
        } else {
            isUnRead = true;
            tvUnRead.setText(userInfo.isReadNum + "条新消息");
            layoutUnRead.setVisibility(View.VISIBLE);
            layoutUnRead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the flag first stops the banner from coming back when the first tab
                    // is selected again.
                    isUnRead = false;
                    layoutUnRead.setVisibility(View.GONE);
                    Intent intent = new Intent(CityNewsActivity.this, CityNewsUnReadActivity.class);
                    startActivity(intent);
                }
            });
        }
    }
}
