/*
 * Wraps the IM client's user calls for screens and turns its callbacks into LiveData. The
 * constructor registers the model as a user-update listener and onCleared unregisters it, so the
 * client stops calling a model whose screen is gone. Updates reach userInfoLiveData only once some
 * caller has created it. The other LiveData-returning methods hand out a fresh LiveData per call
 * that receives one result.
 */
package cn.beltevan.chat.kit.user;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.beltevan.chat.app.AppService;
import cn.beltevan.chat.kit.ChatManagerHolder;
import cn.beltevan.chat.kit.common.OperateResult;
import cn.wildfirechat.model.ModifyMyInfoEntry;
import cn.wildfirechat.model.ModifyMyInfoType;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.GeneralCallback;
import cn.wildfirechat.remote.OnUserInfoUpdateListener;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * Users as the IM client holds them, with their updates as LiveData.
 */
public class UserViewModel extends ViewModel implements OnUserInfoUpdateListener {
    /**
     * Created lazily by userInfoLiveData(); any updates that arrive before then are dropped.
     */
    private MutableLiveData<List<UserInfo>> userInfoLiveData;

    public UserViewModel() {
        ChatManagerHolder.gChatManager.addOnUserInfoUpdateListener(this);
    }

    @Override
    protected void onCleared() {
        ChatManagerHolder.gChatManager.removeOnUserInfoUpdateListener(this);
    }

    public MutableLiveData<List<UserInfo>> userInfoLiveData() {
        if (userInfoLiveData == null) {
            userInfoLiveData = new MutableLiveData<>();
        }
        return userInfoLiveData;
    }

    @Override
    public void onUserInfoUpdate(List<UserInfo> userInfos) {
        if (userInfoLiveData != null) {
            // postValue is used because the callback need not arrive on the main thread; if
            // several lists arrive before delivery, observers see only the latest.
            userInfoLiveData.postValue(userInfos);
        }
    }

    public String getUserId() {
        return ChatManagerHolder.gChatManager.getUserId();
    }

    public UserInfo getUserInfo(String userId, boolean refresh) {
        return ChatManagerHolder.gChatManager.getUserInfo(userId, refresh);
    }

    /**
     * The user, fetched off the main thread.
     */
    public MutableLiveData<UserInfo> getUserInfoAsync(String userId, boolean refresh) {
        MutableLiveData<UserInfo> data = new MutableLiveData<>();
        // Each call starts its own thread and posts once, so repeated calls each get their own
        // thread and LiveData.
        new Thread(() -> data.postValue(getUserInfo(userId, refresh))).start();
        return data;
    }

    public String getUserDisplayName(UserInfo userInfo) {
        // userInfo must be non-null, since its uid is read directly.
        return ChatManagerHolder.gChatManager.getUserDisplayName(userInfo.uid);
    }

    public MutableLiveData<OperateResult<Boolean>> modifyMyInfo(List<ModifyMyInfoEntry> entries) {
        MutableLiveData<OperateResult<Boolean>> result = new MutableLiveData<>();
        // Results are posted because the callback may come from the client's thread; success
        // carries code 0 and failure carries the client's error code.
        ChatManagerHolder.gChatManager.modifyMyInfo(entries, new GeneralCallback() {
            @Override
            public void onSuccess() {
                result.postValue(new OperateResult<>(true, 0));
            }

            @Override
            public void onFail(int errorCode) {
                result.postValue(new OperateResult<>(false, errorCode));
            }
        });
        return result;
    }

    /**
     * Uploads the picture and makes its URL the current user's portrait.
     */
    public MutableLiveData<OperateResult<Boolean>> updateUserPortrait(String localImagePath) {
        MutableLiveData<OperateResult<Boolean>> result = new MutableLiveData<>();
        // The picture is uploaded under the field name "portrait", and only after the upload
        // succeeds is its URL written to my profile.
        AppService.Instance().uploadUserFile(getUserId(), "portrait", new File(localImagePath), new AppService.LeagueCallback<String>() {
            @Override
            public void onUiSuccess(String url) {
                ModifyMyInfoEntry entry = new ModifyMyInfoEntry(ModifyMyInfoType.Modify_Portrait, url);
                // observeForever forwards the profile update's result into the returned LiveData,
                // so callers see a single result for the upload and the update together.
                modifyMyInfo(Collections.singletonList(entry)).observeForever(result::setValue);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                // A failed upload ends the chain with the upload's code and leaves the profile
                // unchanged.
                result.setValue(new OperateResult<>(false, code));
            }
        });
        return result;
    }
}
