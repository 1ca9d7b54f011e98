/*
 * Shows and saves the group's private chat restriction as a switch. Turning it on stores 1 in
 * privateChat, which the group info screen reads to stop plain members from opening other members'
 * profiles.
 */
package cn.beltevan.chat.kit.group.manage;

import com.kyleduo.switchbutton.SwitchButton;

import cn.wildfirechat.model.ModifyGroupInfoType;

import com.beltevan.chat.R;

/**
 * 禁止私聊: while on, plain members open no other member's profile from the group.
 */
public class GroupMemberPermissionFragment extends GroupSettingFragment {
    SwitchButton privateChatSwitchButton;

    @Override
    protected int layout() {
        return R.layout.group_member_permission_fragment;
    }

    @Override
    protected void showGroup() {
        bindSwitch(privateChatSwitchButton, groupInfo.privateChat, ModifyGroupInfoType.Modify_Group_PrivateChat);
    }
}
