/*
 * Shows and edits a group conversation's details, reading everything fresh from the IM client
 * through GroupViewModel. refresh rebuilds the whole screen from the client's current state. Every
 * change (switches, name, notice, alias) goes through observe, which reports a failure and then
 * calls refresh, so the screen ends up showing what the client holds rather than what was typed.
 * Member-only parts are hidden when the current user is not a member, and the management entry is
 * shown only to the owner and managers. A successful quit returns to the main screen.
 */
package cn.beltevan.chat.kit.conversation;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.afollestad.materialdialogs.MaterialDialog;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

import cn.beltevan.chat.app.main.MainActivity;
import cn.beltevan.chat.kit.ChatManagerHolder;
import cn.beltevan.chat.kit.common.OperateResult;
import cn.beltevan.chat.kit.group.GroupViewModel;
import cn.beltevan.chat.kit.group.manage.GroupManageActivity;
import cn.beltevan.chat.kit.group.manage.GroupSettingFragment;
import cn.beltevan.chat.kit.qrcode.QRCodeActivity;
import cn.beltevan.chat.kit.third.utils.UIUtils;
import cn.beltevan.chat.kit.widget.OptionItemView;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.GroupMember;
import cn.wildfirechat.model.ModifyGroupInfoType;

import com.beltevan.chat.R;

/**
 * A group chat's info as the IM client holds it: name, QR code, notice, members, my alias, aliases
 * shown, saved to contacts, stick top, silent, clear, search, manage (owner and managers) and quit.
 */
public class GroupConversationInfoFragment extends BaseConversationInfoFragment {
    /** Members shown before 查看全部群成员 is tapped. */
    private static final int MAX_SHOWN_MEMBERS = 15;

    ProgressBar progressBar;
    NestedScrollView contentNestedScrollView;
    LinearLayout groupLinearLayout_0;
    OptionItemView groupNameOptionItemView;
    OptionItemView groupQRCodeOptionItemView;
    LinearLayout noticeLinearLayout;
    TextView noticeTextView;
    OptionItemView groupManageOptionItemView;
    View groupManageDividerLine;
    Button showAllGroupMemberButton;
    LinearLayout groupLinearLayout_1;
    OptionItemView myGroupNickNameOptionItemView;
    SwitchButton showGroupMemberNickNameSwitchButton;
    Button quitGroupButton;
    LinearLayout markGroupLinearLayout;
    SwitchButton markGroupSwitchButton;

    private GroupViewModel groupViewModel;
    /**
     * Replaced on every refresh. The listeners and dialog callbacks read its target and current
     * values.
     */
    private GroupInfo groupInfo;
    /**
     * The current user's membership in this group, or null when the user is not a member. It
     * decides the member-only views, the management entry and the private chat check.
     */
    private GroupMember me;
    /**
     * Set only by showAllGroupMember and never cleared, so the list stays expanded until the
     * fragment is recreated.
     */
    private boolean showAllMembers;

    @Override
    protected int layout() {
        return R.layout.conversation_info_group_fragment;
    }

    @Override
    protected void afterViews() {
        groupViewModel = ViewModelProviders.of(this).get(GroupViewModel.class);
        // The listeners are attached before refresh, which uses setCheckedImmediatelyNoEvent, so
        // showing the stored state does not fire them and save that state back.
        showGroupMemberNickNameSwitchButton.setOnCheckedChangeListener((button, checked) ->
                observe(groupViewModel.setShowGroupMemberAlias(groupInfo.target, checked)));
        markGroupSwitchButton.setOnCheckedChangeListener((button, checked) ->
                observe(groupViewModel.setFavGroup(groupInfo.target, checked)));
        refresh();
    }

    /**
     * Shows the group as the IM client holds it now.
     */
    private void refresh() {
        progressBar.setVisibility(View.GONE);
        contentNestedScrollView.setVisibility(View.VISIBLE);
        groupInfo = groupViewModel.getGroupInfo(conversation.target, false);
        // A group the client does not know closes the whole screen instead of showing an empty
        // one.
        if (groupInfo == null) {
            UIUtils.showToast("群组不存在");
            getActivity().finish();
            return;
        }
        me = groupViewModel.getGroupMember(groupInfo.target, ChatManagerHolder.gChatManager.getUserId());
        groupNameOptionItemView.setDesc(groupInfo.name);
        noticeTextView.setText(TextUtils.isEmpty(groupInfo.notice) ? "未设置" : groupInfo.notice);
        // Owner and managers both count here, because any member type other than Normal passes.
        boolean manager = me != null && me.type != GroupMember.GroupMemberType.Normal;
        groupManageOptionItemView.setVisibility(manager ? View.VISIBLE : View.GONE);
        groupManageDividerLine.setVisibility(manager ? View.VISIBLE : View.GONE);
        // Only a member has an alias, settings of its own and a group to quit.
        int memberOnly = me != null ? View.VISIBLE : View.GONE;
        groupLinearLayout_1.setVisibility(memberOnly);
        markGroupLinearLayout.setVisibility(memberOnly);
        quitGroupButton.setVisibility(memberOnly);
        // A member without an alias gets an empty description rather than null.
        myGroupNickNameOptionItemView.setDesc(me != null && me.alias != null ? me.alias : "");
        showGroupMemberNickNameSwitchButton.setCheckedImmediatelyNoEvent(groupViewModel.isShowGroupMemberAlias(groupInfo.target));
        markGroupSwitchButton.setCheckedImmediatelyNoEvent(groupViewModel.isFavGroup(groupInfo.target));

        List<String> ids = new ArrayList<>();
        for (GroupMember member : groupViewModel.getGroupMembers(groupInfo.target)) {
            ids.add(member.memberId);
        }
        // Example: with 20 members and the list not expanded, cut is true, the first 15 members
        // are shown and the button carries 20. With 15 or fewer members, everyone is shown and the
        // button is hidden.
        boolean cut = !showAllMembers && ids.size() > MAX_SHOWN_MEMBERS;
        showAllGroupMemberButton.setVisibility(cut ? View.VISIBLE : View.GONE);
        showAllGroupMemberButton.setText("查看全部群成员(" + ids.size() + ")");
        showMembers(cut ? ids.subList(0, MAX_SHOWN_MEMBERS) : ids);
    }

    private void observe(LiveData<OperateResult<Boolean>> result) {
        // The failure toast comes first and refresh runs either way, so a rejected switch change
        // snaps back to the stored value.
        GroupSettingFragment.observe(this, result, this::refresh);
    }

    @Override
    protected String memberName(String memberId) {
        // When aliases are shown, names come from the client's group display name; otherwise the
        // base fragment's naming applies.
        return groupViewModel.isShowGroupMemberAlias(groupInfo.target)
                ? ChatManagerHolder.gChatManager.getGroupMemberDisplayName(groupInfo.target, memberId) : super.memberName(memberId);
    }

    /**
     * With private chat turned off, plain members open no other member's profile.
     */
    @Override
    protected void showMember(String memberId) {
        // When privateChat is 1, the profile is blocked for non-members and plain members. The
        // owner, managers, and anyone tapping their own entry still open it.
        if (groupInfo.privateChat == 1 && (me == null || me.type == GroupMember.GroupMemberType.Normal)
                && !memberId.equals(ChatManagerHolder.gChatManager.getUserId())) {
            UIUtils.showToast("群主已禁止群成员私聊");
            return;
        }
        super.showMember(memberId);
    }

    /**
     * One-line input dialog with the given prefill. allowEmpty decides whether confirming with
     * blank text is accepted, and the callback receives the text on confirm.
     */
    private void input(String title, String prefill, boolean allowEmpty, MaterialDialog.InputCallback callback) {
        new MaterialDialog.Builder(getContext())
                .title(title)
                .input("", prefill, allowEmpty, callback)
                .positiveText("确定")
                .negativeText("取消")
                .show();
    }

    void updateGroupName() {
        // The dialog refuses an empty name, and the value saved is the trimmed text.
        input("修改群名称", groupInfo.name, false, (dialog, text) ->
                observe(groupViewModel.modifyGroupInfo(groupInfo.target, ModifyGroupInfoType.Modify_Group_Name, text.toString().trim())));
    }

    void showGroupQRCode() {
        // Passes the group's portrait and name together with a group URI built from the group id.
        startActivity(QRCodeActivity.buildQRCodeIntent(getActivity(), "群二维码", groupInfo.portrait,
                "wildfirechat://group/" + groupInfo.target, groupInfo.name));
    }

    void updateGroupNotice() {
        // An empty notice is accepted and, after the refresh, is shown as the unset text.
        input("群公告", groupInfo.notice, true, (dialog, text) ->
                observe(groupViewModel.modifyGroupInfo(groupInfo.target, ModifyGroupInfoType.Modify_Group_Notice, text.toString().trim())));
    }

    void manageGroup() {
        // Passes the GroupInfo as of the last refresh; the management screens read the group again
        // from the client when they open.
        startActivity(GroupManageActivity.buildIntent(getActivity(), groupInfo, GroupManageActivity.PAGE_MANAGE));
    }

    void showAllGroupMember() {
        // refresh redraws everything, this time without the cut.
        showAllMembers = true;
        refresh();
    }

    void updateMyGroupAlias() {
        // A non-member gets no prefill, though the entry is hidden for them anyway.
        input("我在本群的昵称", me != null ? me.alias : null, true, (dialog, text) ->
                observe(groupViewModel.modifyMyGroupAlias(groupInfo.target, text.toString().trim())));
    }

    /**
     * Leaves the group and goes back to the main screen.
     */
    void quitGroup() {
        // Observed with this fragment as the lifecycle owner, so a result that arrives after the
        // fragment is destroyed is not delivered.
        groupViewModel.quitGroup(groupInfo.target).observe(this, result -> {
            if (result.isSuccess()) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                // CLEAR_TOP together with SINGLE_TOP returns to the existing main activity and
                // closes the screens above it, instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                getActivity().finish();
            } else {
                UIUtils.showToast("退出群组失败");
            }
        });
    }
}
