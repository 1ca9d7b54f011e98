/*
 * Hosts one of three user fragments in a container, chosen by "operationType", with each built
 * from the same "userInfo" parcel.
 */
package cn.beltevan.chat.kit.user;

import androidx.fragment.app.Fragment;

import cn.beltevan.chat.kit.WfcBaseActivity;
import cn.wildfirechat.model.UserInfo;

import com.beltevan.chat.R;

/**
 * A user's profile ("userInfo"). "operationType" 1 edits my profile, 2 is the engineer
 * verification, anything else shows the profile.
 */
public class UserInfoActivity extends WfcBaseActivity {

    @Override
    protected int contentLayout() {
        return R.layout.fragment_container_activity;
    }

    @Override
    protected void afterViews() {
        UserInfo userInfo = getIntent().getParcelableExtra("userInfo");
        // A missing extra reads as 0 and falls through to the plain profile view.
        int operationType = getIntent().getIntExtra("operationType", 0);
        Fragment fragment;
        if (operationType == 1) {
            setToolbarTitle("编辑资料");
            fragment = UserInfoEditFragment.newInstance(userInfo);
        } else if (operationType == 2) {
            setToolbarTitle("工程师认证");
            fragment = EngineerVerifyFragment.newInstance(userInfo);
        } else {
            setToolbarTitle("用户信息");
            fragment = UserInfoFragment.newInstance(userInfo);
        }
        // replace removes whatever fragment the container already holds before adding this one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.containerFrameLayout, fragment)
                .commit();
    }
}
