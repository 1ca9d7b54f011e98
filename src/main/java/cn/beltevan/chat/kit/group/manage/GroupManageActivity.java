/*
 * Hosts one of three group management fragments, chosen by the "page" extra and given the
 * "groupInfo" extra. buildIntent writes both extras; afterViews reads them back, sets the matching
 * toolbar title and places the fragment in the container.
 */
package cn.beltevan.chat.kit.group.manage;

import android.content.Context;
import android.content.Intent;

import cn.beltevan.chat.kit.WfcBaseActivity;
import cn.wildfirechat.model.GroupInfo;

import com.beltevan.chat.R;

/**
 * Hosts a group management screen ("groupInfo"; "page": PAGE_MANAGE, PAGE_MUTE, PAGE_PERMISSION).
 */
public class GroupManageActivity extends WfcBaseActivity {
    public static final int PAGE_MANAGE = 0;
    public static final int PAGE_MUTE = 1;
    public static final int PAGE_PERMISSION = 2;
    /**
     * Indexed by page number, so the order must match PAGE_MANAGE, PAGE_MUTE, PAGE_PERMISSION.
     */
    private static final String[] TITLES = {"群管理", "群成员禁言", "成员权限"};

    public static Intent buildIntent(Context context, GroupInfo groupInfo, int page) {
        Intent intent = new Intent(context, GroupManageActivity.class);
        intent.putExtra("groupInfo", groupInfo);
        intent.putExtra("page", page);
        return intent;
    }

    @Override
    protected int contentLayout() {
        return R.layout.fragment_container_activity;
    }

    @Override
    protected void afterViews() {
        // When the page extra is missing, the manage screen is used.
        int page = getIntent().getIntExtra("page", PAGE_MANAGE);
        // Any page other than mute or permission gets the manage fragment.
        GroupSettingFragment fragment = page == PAGE_MUTE ? new GroupMuteFragment()
                : page == PAGE_PERMISSION ? new GroupMemberPermissionFragment() : new GroupManageFragment();
        setToolbarTitle(TITLES[page]);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.containerFrameLayout, fragment.withGroup(getIntent().getParcelableExtra("groupInfo")))
                .commit();
    }
}
