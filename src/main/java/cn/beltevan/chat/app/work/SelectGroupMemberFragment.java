/*
 * A user picker that lists the members of one group and leaves out the current user. The group
 * arrives as a Parcelable argument set by newInstance. setupPickFromUsers reads that argument and
 * observes the group's member list. Each emitted list is filtered and then passed to both the pick
 * view model and the list adapter.
 */
package cn.beltevan.chat.app.work;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import cn.beltevan.chat.kit.contact.model.UIUserInfo;
import cn.beltevan.chat.kit.contact.pick.PickUserFragment;
import cn.beltevan.chat.kit.group.GroupViewModel;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.GroupMember;
import cn.wildfirechat.remote.ChatManager;

import java.util.List;

public class SelectGroupMemberFragment extends PickUserFragment {
    private GroupInfo groupInfo;
    private GroupViewModel groupViewModel;
    private GroupMember groupMember;

    /**
     * Use this factory to create the fragment, because setupPickFromUsers reads "groupInfo" from
     * the arguments it sets.
     */
    public static SelectGroupMemberFragment newInstance(GroupInfo groupInfo) {
        Bundle args = new Bundle();
        args.putParcelable("groupInfo", groupInfo);
        SelectGroupMemberFragment fragment = new SelectGroupMemberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setupPickFromUsers() {
        groupInfo = getArguments().getParcelable("groupInfo");
        groupViewModel = ViewModelProviders.of(getActivity()).get(GroupViewModel.class);
        groupMember = groupViewModel.getGroupMember(groupInfo.target, ChatManager.Instance().getUserId());

        // The fragment is the lifecycle owner here, and every new member list replaces what the
        // picker shows.
        groupViewModel.getGroupMemberUIUserInfosLiveData(groupInfo.target, false).observe(this, uiUserInfos -> {
            // 过滤掉当前的用户
            List<UIUserInfo> list = limitCurrentUser(uiUserInfos);
            showContent();
            pickUserViewModel.setUsers(list);
            userListAdapter.setUsers(list);
        });
    }

    /**
     * Removes the current user from the given list in place and returns that same list. It scans
     * from the end and stops after the first match, so at most one entry is removed. A null list
     * is returned as null.
     */
    private List<UIUserInfo> limitCurrentUser(List<UIUserInfo> uiUserInfos) {
        if (uiUserInfos == null) {
            return uiUserInfos;
        }
        String currentUserId = ChatManager.Instance().getUserId();
        for (int i = uiUserInfos.size() - 1; i >= 0; i--) {
            UIUserInfo uiUserInfo = uiUserInfos.get(i);
            if (currentUserId.equals(uiUserInfo.getUserInfo().uid)) {
                uiUserInfos.remove(i);
                return uiUserInfos;
            }
        }
        return uiUserInfos;
    }


}
