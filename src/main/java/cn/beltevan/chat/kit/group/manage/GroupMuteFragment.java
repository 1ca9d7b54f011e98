/*
 * Shows the group's mute-all setting as a switch bound through the base class. The switch is on
 * when the mute value is 1, and turning it saves "1" or "0".
 */
package cn.beltevan.chat.kit.group.manage;

import com.kyleduo.switchbutton.SwitchButton;

import cn.wildfirechat.model.ModifyGroupInfoType;

import com.beltevan.chat.R;

/**
 * 全员禁言: while on, only the owner and managers may speak.
 */
public class GroupMuteFragment extends GroupSettingFragment {
    SwitchButton switchButton;

    @Override
    protected int layout() {
        return R.layout.group_mute_fragment;
    }

    @Override
    protected void showGroup() {
        bindSwitch(switchButton, groupInfo.mute, ModifyGroupInfoType.Modify_Group_Mute);
    }
}
