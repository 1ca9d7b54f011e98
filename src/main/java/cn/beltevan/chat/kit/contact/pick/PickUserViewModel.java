/*
 * Holds the users a pick screen offers and the ids to check at start; setUsers applies those ids,
 * and getCheckedUsers reads the flags the list adapter writes.
 */
package cn.beltevan.chat.kit.contact.pick;

import androidx.lifecycle.ViewModel;

import cn.beltevan.chat.kit.contact.model.UIUserInfo;
import cn.wildfirechat.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The users a pick screen offers and which of them are checked; users whose ids were checked
 * beforehand start checked.
 */
public class PickUserViewModel extends ViewModel {
    private List<UIUserInfo> users = new ArrayList<>();
    private List<String> initialCheckedIds = new ArrayList<>();

    /**
     * Must come before setUsers: ids set later are not applied to users already set.
     */
    public void setInitialCheckedIds(List<String> ids) {
        initialCheckedIds = ids != null ? ids : new ArrayList<>();
    }

    public void setUsers(List<UIUserInfo> users) {
        this.users = users != null ? users : new ArrayList<>();
        for (UIUserInfo user : this.users) {
            // contains scans the whole id list, so n users and m ids cost n×m checks, e.g. 200
            // users and 10 ids make 2000.
            if (initialCheckedIds.contains(user.getUserInfo().uid)) {
                user.setChecked(true);
            }
        }
    }

    /**
     * Builds a new list on each call, in the order the users were offered.
     */
    public ArrayList<UserInfo> getCheckedUsers() {
        ArrayList<UserInfo> checked = new ArrayList<>();
        for (UIUserInfo user : users) {
            if (user.isChecked()) {
                checked.add(user.getUserInfo());
            }
        }
        return checked;
    }
}
