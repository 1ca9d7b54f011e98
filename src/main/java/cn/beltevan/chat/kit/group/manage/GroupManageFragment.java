/*
 * Group management screen. It shows the join type and the search setting as labels taken from
 * string arrays and edits them, edits the manager list, and opens the mute and permission screens
 * through the same activity. Edits go through the base class, which saves them through the view
 * model and then refreshes from the client.
 */
package cn.beltevan.chat.kit.group.manage;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import cn.beltevan.chat.kit.ChatManagerHolder;
import cn.beltevan.chat.kit.widget.OptionItemView;
import cn.wildfirechat.model.GroupMember;
import cn.wildfirechat.model.ModifyGroupInfoType;

import com.beltevan.chat.R;

/**
 * 群管理: join type, search setting, managers, and the mute and member permission screens.
 */
public class GroupManageFragment extends GroupSettingFragment {
    OptionItemView joinOptionItemView;
    OptionItemView searchOptionItemView;

    @Override
    protected int layout() {
        return R.layout.group_manage_fragment;
    }

    @Override
    protected void showGroup() {
        // joinType and searchable are used as indexes into their string arrays, so the stored
        // values must lie within the array lengths.
        joinOptionItemView.setDesc(getResources().getStringArray(R.array.group_join_types)[groupInfo.joinType]);
        searchOptionItemView.setDesc(getResources().getStringArray(R.array.group_search_types)[groupInfo.searchable]);
    }

    /**
     * A single choice among the items, saved as its index.
     */
    private void choose(int itemsRes, int selected, ModifyGroupInfoType type) {
        // The chosen position is saved as the setting; for example, picking the third item saves
        // "2". The dialog closes on the tap, and the label changes once the save returns and
        // refresh runs.
        new AlertDialog.Builder(getContext())
                .setSingleChoiceItems(itemsRes, selected, (dialog, which) -> {
                    dialog.dismiss();
                    modify(type, String.valueOf(which));
                })
                .show();
    }

    void showJoinTypeSetting() {
        choose(R.array.group_join_types, groupInfo.joinType, ModifyGroupInfoType.Modify_Group_JoinType);
    }

    void showSearchSetting() {
        choose(R.array.group_search_types, groupInfo.searchable, ModifyGroupInfoType.Modify_Group_Searchable);
    }

    /**
     * The members but the owner, managers checked; the checked ones become managers, the others not.
     */
    void showGroupManagerSetting() {
        // The owner is left out, so the dialog never offers to change the owner's role.
        List<GroupMember> members = new ArrayList<>();
        for (GroupMember member : groupViewModel.getGroupMembers(groupInfo.target)) {
            if (member.type != GroupMember.GroupMemberType.Owner) {
                members.add(member);
            }
        }
        String[] names = new String[members.size()];
        boolean[] checked = new boolean[members.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ChatManagerHolder.gChatManager.getGroupMemberDisplayName(groupInfo.target, members.get(i).memberId);
            // The checked array starts with the current manager state, and the dialog writes each
            // tap into this same array.
            checked[i] = members.get(i).type == GroupMember.GroupMemberType.Manager;
        }
        new AlertDialog.Builder(getContext())
                .setTitle("设置管理员")
                // The dialog keeps checked up to date as items are tapped.
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> {
                })
                .setPositiveButton("确定", (dialog, which) -> {
                    List<String> set = new ArrayList<>();
                    List<String> unset = new ArrayList<>();
                    for (int i = 0; i < checked.length; i++) {
                        // Only members whose checkbox differs from their current type are sent.
                        // For example, unchecking a manager puts them in unset, and checking a
                        // plain member puts them in set. Members left untouched cause no call.
                        if (checked[i] != (members.get(i).type == GroupMember.GroupMemberType.Manager)) {
                            (checked[i] ? set : unset).add(members.get(i).memberId);
                        }
                    }
                    // At most two calls are made, one per direction, and each refreshes when it
                    // completes; with no changes nothing is sent.
                    if (!set.isEmpty()) {
                        observe(this, groupViewModel.setGroupManager(groupInfo.target, true, set), this::refresh);
                    }
                    if (!unset.isEmpty()) {
                        observe(this, groupViewModel.setGroupManager(groupInfo.target, false, unset), this::refresh);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    void showGroupMuteSetting() {
        startActivity(GroupManageActivity.buildIntent(getActivity(), groupInfo, GroupManageActivity.PAGE_MUTE));
    }

    void showMemberPermissionSetting() {
        startActivity(GroupManageActivity.buildIntent(getActivity(), groupInfo, GroupManageActivity.PAGE_PERMISSION));
    }
}
