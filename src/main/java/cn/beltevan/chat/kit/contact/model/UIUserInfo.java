/*
 * Pairs a UserInfo with a checked flag that the pick list adapter and PickUserViewModel share, so
 * a tick in the list shows in getCheckedUsers.
 */
package cn.beltevan.chat.kit.contact.model;

import cn.wildfirechat.model.UserInfo;

/**
 * A user as a pick list shows it: the user and whether it is checked.
 */
public class UIUserInfo {
    private UserInfo userInfo;
    /**
     * Starts false; PickUserViewModel.setUsers sets it for initially checked ids.
     */
    private boolean checked;

    public UIUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
