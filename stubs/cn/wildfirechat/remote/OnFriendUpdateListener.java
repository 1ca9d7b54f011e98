// Stand-in for the IM client library (cn.wildfirechat): told when the current user's friends, friend
// requests or friend aliases change (the list holds the other users' ids).
package cn.wildfirechat.remote;

import java.util.List;

public interface OnFriendUpdateListener {
    void onFriendListUpdate(List<String> updateFriendList);
}
