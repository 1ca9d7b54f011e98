// Stand-in for the IM client library (cn.wildfirechat): told when a conversation's stick-top or silent setting changes.
package cn.wildfirechat.remote;

import cn.wildfirechat.model.ConversationInfo;

public interface OnConversationInfoUpdateListener {
    void onConversationInfoUpdate(ConversationInfo conversationInfo);
}
