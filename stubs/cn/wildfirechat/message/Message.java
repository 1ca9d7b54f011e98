// Stand-in for the IM client library (cn.wildfirechat): a message as the current user sees it
// (direction and conversation are from the current user's side).
package cn.wildfirechat.message;

import cn.wildfirechat.model.Conversation;

/**
 * The library's Message also carries a status field, which this stub leaves out.
 */
public class Message {
    public long messageId;
    public long messageUid;
    public Conversation conversation;
    public String sender;
    public MessageContent content;
    public MessageDirection direction;
    public long serverTime;
}
