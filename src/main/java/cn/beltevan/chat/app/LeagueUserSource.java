package cn.beltevan.chat.app;

import cn.beltevan.chat.kit.utils.StringUtil;
import cn.wildfirechat.UserSource;
import cn.wildfirechat.model.ModifyMyInfoEntry;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.GeneralCallback;
import cn.wildfirechat.remote.SearchUserCallback;

import java.util.List;

/**
 * Supplies user lookups, search and profile edits through AppService; lookups and search are both
 * always enabled.
 */
public class LeagueUserSource implements UserSource {
    @Override
    public UserInfo getUser(String userId) {
        return AppService.Instance().leagueByUser(userId);
    }

    @Override
    public boolean isCanGetUser() {
        return true;
    }

    @Override
    public boolean isCanSearchUser() {
        return true;
    }

    @Override
    public void searchUser(String value, SearchUserCallback callBack) {
        AppService.Instance().searchUser(value, callBack);
    }

    @Override
    public boolean isModifyMyInfo(List<ModifyMyInfoEntry> entries) {

        // Only the first entry decides: its type value must be above 9 and it must carry a user
        // id. A null or empty list returns false.
        if (entries != null && entries.size() > 0) {
            ModifyMyInfoEntry modifyMyInfoEntry = entries.get(0);
            return modifyMyInfoEntry.type.getValue() > 9 && StringUtil.isNotEmpty(modifyMyInfoEntry.userId);
        }
        return false;
    }

    @Override
    public void modifyMyInfo(List<ModifyMyInfoEntry> entries, GeneralCallback callback) {
        // Expects the non-empty list that isModifyMyInfo checks for. Only the first entry is sent
        // and any others are ignored.
        ModifyMyInfoEntry modifyMyInfoEntry = entries.get(0);
        AppService.Instance().modifyUserInfo(modifyMyInfoEntry.userId, modifyMyInfoEntry.type.getParamName(), modifyMyInfoEntry.value, callback);
    }
}
