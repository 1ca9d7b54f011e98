/*
 * Shows work-log entries in a ViewPager of CityNewsFragment pages, one per title in mTitles, for
 * either the signed-in user or the user named by the "searchUserId" extra. afterViews loads the
 * signed-in user, settles which user id to show, builds the fragments, and only then builds the
 * pager adapter that takes them. The add button opens SendNewsActivity, and any result that comes
 * back is handed to every fragment. The button is hidden when another user's entries are shown.
 */
package cn.beltevan.chat.app.work;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.beltevan.chat.app.citynews.CityNewsFragment;
import cn.beltevan.chat.app.citynews.CityNewsPagerAdapter;
import cn.beltevan.chat.app.citynews.SendNewsActivity;
import cn.beltevan.chat.app.utils.StatusBarUtil;
import cn.beltevan.chat.kit.WfcBaseActivity;
import cn.beltevan.chat.kit.user.UserViewModel;
import cn.beltevan.chat.kit.utils.StringUtil;
import cn.beltevan.chat.kit.widget.OptionItemView;
import cn.wildfirechat.model.UserInfo;

import com.beltevan.chat.R;

import java.util.ArrayList;

/**
 * 工作日志、动态
 */
public class WorkLogActivity extends WfcBaseActivity {
    /**
     * Request code for SendNewsActivity; its result arrives in onActivityResult below and is
     * passed on to the fragments.
     */
    private static final int REQUEST_DETAIL = 100;
    @BindView(R.id.wiewPager)
    ViewPager mViewPager;
    @BindView(R.id.layoutParent)
    View layoutParent;
    @BindView(R.id.addLogOptionItemView)
    OptionItemView addLogOptionItemView;

    /**
     * Each title yields one fragment and one pager tab title, so this single entry gives a
     * one-page pager; onAddWorkLog sends the same text as the "type" extra.
     */
    private final String[] mTitles = {
            "经验"
    };
    private ArrayList<Fragment> mFragments;

    private UserInfo userInfo;
    private UserViewModel userViewModel;
    private String userId;       //要查看哪个用户的工作动态
    private String searchUserId; //传入的要查看的用户id

    @Override
    protected int contentLayout() {
        return R.layout.activity_work_log;
    }

    @Override
    protected void afterViews() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            StatusBarUtil.setLightStatusBar(this, true, isUseFullScreenMode());
        }

        // Null or empty when the caller passed no user, which keeps the signed-in user's own view.
        searchUserId = getIntent().getStringExtra("searchUserId");

        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        userInfo = userViewModel.getUserInfo(userViewModel.getUserId(), false);
        // Without the signed-in user the fragments cannot be built, so the screen closes; the
        // return stops the pager setup from running on a finishing activity.
        if (userInfo == null) {
            Toast.makeText(this, "用户不存在", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        userId = userInfo.uid;

        // Example: no extra, or an extra equal to the own uid, keeps the button and the own uid;
        // any other id hides the button and becomes userId.
        if (StringUtil.isNotEmpty(searchUserId)) {
            //非当前用户列表的时候不显示【写日志】浮动按钮
            if (!userInfo.uid.equals(searchUserId)) {
                addLogOptionItemView.setVisibility(View.GONE);
                userId = searchUserId; //要查看哪个用户的工作动态
            }
        }
        // Fragments must exist before initViewPager, whose adapter receives mFragments.
        initFragments();
        initViewPager();
    }

    @Override
    protected boolean isUseFullScreenMode() {
        return true;
    }

    @OnClick(R.id.addLogOptionItemView)
    void onAddWorkLog() {
        Intent intent = new Intent(WorkLogActivity.this, SendNewsActivity.class);
        intent.putExtra("type", "经验");
        startActivityForResult(intent, REQUEST_DETAIL);
    }

    /**
     * 初始化Fragment,添加各个类别
     */
    private void initFragments() {
        mFragments = new ArrayList<>();
        for (String mTitle : mTitles) {
            mFragments.add(CityNewsFragment.newInstance(userInfo, mTitle,userId));
        }
    }

    private void initViewPager() {
        mViewPager.setOffscreenPageLimit(1);
        //关联Adapter
        mViewPager.setAdapter(new CityNewsPagerAdapter(getSupportFragmentManager(), mFragments, mTitles));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The activity, not a fragment, called startActivityForResult, so results arrive only
        // here; forwarding lets each fragment react, whatever the request code.
        for (Fragment fragment : mFragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
