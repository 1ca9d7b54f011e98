// Stand-in for the IM client library (cn.wildfirechat): where the IM client gets users from.
package cn.wildfirechat;

import java.util.List;

import cn.wildfirechat.model.ModifyMyInfoEntry;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.GeneralCallback;
import cn.wildfirechat.remote.SearchUserCallback;

public interface UserSource {
    UserInfo getUser(String userId);

    boolean isCanGetUser();

    boolean isCanSearchUser();

    void searchUser(String value, SearchUserCallback callBack);

    boolean isModifyMyInfo(List<ModifyMyInfoEntry> entries);

    void modifyMyInfo(List<ModifyMyInfoEntry> entries, GeneralCallback callback);
}
