// Stand-in for the IM client library (cn.wildfirechat): told when the current user clears a conversation.
package cn.wildfirechat.remote;

import cn.wildfirechat.model.Conversation;

public interface OnClearMessageListener {
    void onClearMessage(Conversation conversation);
}
