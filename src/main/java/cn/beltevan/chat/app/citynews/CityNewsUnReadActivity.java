/*
 * Shows the current user's unread posts: a ViewPager with a single CityNewsFragment in unread
 * mode. afterViews loads the current user, closes the screen with a toast if that user is missing,
 * builds the fragment and pager, and queues a delayed message. When the message arrives, setIsRead
 * tells the server the posts are read, and on success updateRead writes the user's current email
 * back through modifyMyInfo. Activity results are passed on to the fragment.
 */
package cn.beltevan.chat.app.citynews;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.beltevan.chat.app.AppService;
import cn.beltevan.chat.app.utils.StatusBarUtil;
import cn.beltevan.chat.kit.WfcBaseActivity;
import cn.beltevan.chat.kit.user.UserViewModel;
import cn.wildfirechat.model.ModifyMyInfoEntry;
import cn.wildfirechat.model.ModifyMyInfoType;
import cn.wildfirechat.model.UserInfo;

import com.beltevan.chat.R;

import java.util.ArrayList;
import java.util.Collections;

public class CityNewsUnReadActivity extends WfcBaseActivity {

    @BindView(R.id.layoutParent)
    View layoutParent;

    @BindView(R.id.wiewPager)
    ViewPager mViewPager;

    /**
     * One title, to match the one fragment made in initFragments.
     */
    private final String[] mTitles = {"全部"};

    private String userId;
    private UserInfo userInfo;
    private UserViewModel userViewModel;
    private String searchUserId;

    private ArrayList<Fragment> mFragments;

    private static final int REQUEST_DETAIL = 100;


    /**
     * Built on the main thread when the activity is created. Any message it receives calls
     * setIsRead, and the only message is the one posted in afterViews.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            setIsRead();
        }
    };

    @Override
    protected int contentLayout() {
        return R.layout.activity_city_news_unread;
    }

    @Override
    protected void afterViews() {
        // On Lollipop and later the layout is drawn behind the status bar, with light status bar
        // styling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            StatusBarUtil.setLightStatusBar(this, true, isUseFullScreenMode());
        }

        userViewModel = ViewModelProviders.of(this).get(UserViewModel.class);
        userInfo = userViewModel.getUserInfo(userViewModel.getUserId(), false);
        if (userInfo == null) {
            Toast.makeText(this, "用户不存在", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        userId = userInfo.uid;

        initFragments();
        initViewPager();

        // Marks the posts read 1.5 seconds after the screen is built.
        handler.sendMessageDelayed(new Message(), 1500);
    }

    @Override
    protected void onDestroy() {
        // A screen left before the delay has run marks nothing read.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected boolean isUseFullScreenMode() {
        return true;
    }

    private void initFragments() {
        mFragments = new ArrayList<>();
        // Empty type, the current user as search user, and unread mode, which also makes the
        // fragment ask for 100 posts per page.
        mFragments.add(CityNewsFragment.newInstance(userInfo, "", userId, true));
    }

    private void initViewPager() {
        // Keeps one page on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(new CityNewsPagerAdapter(getSupportFragmentManager(), mFragments, mTitles));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result goes to each fragment; CityNewsFragment reacts only to request 100 with
        // RESULT_OK.
        for (Fragment fragment : mFragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void setIsRead() {
        AppService.Instance().setIsRead(userInfo.uid, new AppService.LeagueCallback<String>() {
            @Override
            public void onUiSuccess(String result) {
                updateRead();
            }

            @Override
            public void onUiFailure(int code, String msg) {

            }
        });
    }

    private void updateRead(){
        // The entry sets the email field to the value the user already has, under the user's own
        // uid.
        ModifyMyInfoEntry entry = new ModifyMyInfoEntry(ModifyMyInfoType.Modify_Email, userInfo.email, userInfo.uid);
        userViewModel.modifyMyInfo(Collections.singletonList(entry))
                .observe(this, booleanOperateResult -> {
                });
    }
}
