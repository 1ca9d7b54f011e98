/*
 * Thin view model over the IM client's group calls. Reads return the client's data directly.
 * Changes are wrapped by result into a LiveData that receives one OperateResult when the client
 * calls back. Member user lookups run on a new thread that posts the list. A fresh LiveData is
 * made for every call, so each observer sees only the outcome of its own operation.
 */
package cn.beltevan.chat.kit.group;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.beltevan.chat.kit.ChatManagerHolder;
import cn.beltevan.chat.kit.common.OperateResult;
import cn.beltevan.chat.kit.contact.model.UIUserInfo;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.GroupMember;
import cn.wildfirechat.model.ModifyGroupInfoType;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.GeneralCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Groups and their members as the IM client holds them.
 */
public class GroupViewModel extends ViewModel {

    /**
     * The IM client holds groups itself, so refresh changes nothing here.
     */
    public GroupInfo getGroupInfo(String groupId, boolean refresh) {
        return ChatManagerHolder.gChatManager.getGroupInfo(groupId);
    }

    public GroupMember getGroupMember(String groupId, String memberId) {
        return ChatManagerHolder.gChatManager.getGroupMember(groupId, memberId);
    }

    /**
     * The members as users, looked up off the main thread (refresh fetches them again); members
     * whose user is unknown are left out.
     */
    public MutableLiveData<List<UIUserInfo>> getGroupMemberUIUserInfosLiveData(String groupId, boolean refresh) {
        // A new LiveData for each call, which stays empty until the thread posts.
        MutableLiveData<List<UIUserInfo>> data = new MutableLiveData<>();
        // Each call starts its own thread, so repeated calls run parallel lookups that each post
        // to their own LiveData.
        new Thread(() -> {
            List<UIUserInfo> users = new ArrayList<>();
            for (GroupMember member : ChatManagerHolder.gChatManager.getGroupMembers(groupId)) {
                // Only the user lookup uses refresh; the member list always comes from the
                // client's current copy.
                UserInfo userInfo = ChatManagerHolder.gChatManager.getUserInfo(member.memberId, refresh);
                if (userInfo != null) {
                    users.add(new UIUserInfo(userInfo));
                }
            }
            // postValue is used because this runs off the main thread; observers receive the list
            // on the main thread.
            data.postValue(users);
        }).start();
        return data;
    }

    public List<GroupMember> getGroupMembers(String groupId) {
        return ChatManagerHolder.gChatManager.getGroupMembers(groupId);
    }

    public boolean isShowGroupMemberAlias(String groupId) {
        return ChatManagerHolder.gChatManager.isShowGroupMemberAlias(groupId);
    }

    public boolean isFavGroup(String groupId) {
        return ChatManagerHolder.gChatManager.isFavGroup(groupId);
    }

    public MutableLiveData<OperateResult<Boolean>> modifyGroupInfo(String groupId, ModifyGroupInfoType type, String value) {
        return result(callback -> ChatManagerHolder.gChatManager.modifyGroupInfo(groupId, type, value, callback));
    }

    public MutableLiveData<OperateResult<Boolean>> modifyMyGroupAlias(String groupId, String alias) {
        return result(callback -> ChatManagerHolder.gChatManager.modifyGroupAlias(groupId, alias, callback));
    }

    public MutableLiveData<OperateResult<Boolean>> setShowGroupMemberAlias(String groupId, boolean show) {
        return result(callback -> ChatManagerHolder.gChatManager.setShowGroupMemberAlias(groupId, show, callback));
    }

    public MutableLiveData<OperateResult<Boolean>> setFavGroup(String groupId, boolean fav) {
        return result(callback -> ChatManagerHolder.gChatManager.setFavGroup(groupId, fav, callback));
    }

    public MutableLiveData<OperateResult<Boolean>> setGroupManager(String groupId, boolean isSet, List<String> memberIds) {
        // With isSet true, every listed member becomes a manager; with false, every listed member
        // stops being one. The manager dialog calls this once for each direction.
        return result(callback -> ChatManagerHolder.gChatManager.setGroupManager(groupId, isSet, memberIds, callback));
    }

    public MutableLiveData<OperateResult<Boolean>> quitGroup(String groupId) {
        return result(callback -> ChatManagerHolder.gChatManager.quitGroup(groupId, callback));
    }

    /**
     * The outcome of an IM call made with the given callback.
     */
    private static MutableLiveData<OperateResult<Boolean>> result(Consumer<GeneralCallback> call) {
        // Example: quitGroup calls the client's quit with this callback; on success observers see
        // (true, 0), and on failure they see (false, errorCode).
        MutableLiveData<OperateResult<Boolean>> data = new MutableLiveData<>();
        // postValue delivers the result on the main thread whichever thread the callback runs on.
        call.accept(new GeneralCallback() {
            @Override
            public void onSuccess() {
                data.postValue(new OperateResult<>(true, 0));
            }

            @Override
            public void onFail(int errorCode) {
                data.postValue(new OperateResult<>(false, errorCode));
            }
        });
        return data;
    }
}
