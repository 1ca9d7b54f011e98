// Stand-in for the IM client library (cn.wildfirechat): a conversation as the current user sees it.
package cn.wildfirechat.model;

import cn.wildfirechat.message.Message;

/**
 * Unlike the library's class, this stub has no unread count or draft.
 */
public class ConversationInfo {
    public Conversation conversation;
    /** Newest message the current user has not cleared, or null. */
    public Message lastMessage;
    public long timestamp;
    public boolean isTop;
    public boolean isSilent;
}
