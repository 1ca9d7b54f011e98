// Stand-in for the IM client library (cn.wildfirechat): told when a group's members, their roles or aliases change.
package cn.wildfirechat.remote;

import java.util.List;

import cn.wildfirechat.model.GroupMember;

public interface OnGroupMembersUpdateListener {
    void onGroupMembersUpdate(String groupId, List<GroupMember> groupMembers);
}
