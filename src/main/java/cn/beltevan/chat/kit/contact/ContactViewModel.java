/*
 * Gives screens friend queries and friend operations on the shared IM client. Each operation
 * returns a new MutableLiveData that the shared callback fills once, when the client answers: true
 * with code 0 on success, false with the client's error code on failure. Callers observe that
 * LiveData to learn the outcome.
 */
package cn.beltevan.chat.kit.contact;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.beltevan.chat.kit.ChatManagerHolder;
import cn.beltevan.chat.kit.common.OperateResult;
import cn.wildfirechat.remote.GeneralCallback;

/**
 * The current user's friends, as the IM client holds them.
 */
public class ContactViewModel extends ViewModel {

    /**
     * Answers at once, with no callback.
     */
    public boolean isFriend(String userId) {
        return ChatManagerHolder.gChatManager.isMyFriend(userId);
    }

    /**
     * Sends a friend request; the other user becomes a friend once it accepts.
     */
    public MutableLiveData<OperateResult<Boolean>> invite(String userId, String reason) {
        MutableLiveData<OperateResult<Boolean>> result = new MutableLiveData<>();
        ChatManagerHolder.gChatManager.sendFriendRequest(userId, reason, callback(result));
        return result;
    }

    /**
     * Works like invite: observe the returned LiveData for the outcome.
     */
    public MutableLiveData<OperateResult<Boolean>> setFriendAlias(String userId, String alias) {
        MutableLiveData<OperateResult<Boolean>> result = new MutableLiveData<>();
        ChatManagerHolder.gChatManager.setFriendAlias(userId, alias, callback(result));
        return result;
    }

    /**
     * setValue only works on the main thread, so the client's callbacks must arrive there.
     */
    private static GeneralCallback callback(MutableLiveData<OperateResult<Boolean>> result) {
        return new GeneralCallback() {
            @Override
            public void onSuccess() {
                result.setValue(new OperateResult<>(true, 0));
            }

            @Override
            public void onFail(int errorCode) {
                result.setValue(new OperateResult<>(false, errorCode));
            }
        };
    }
}
