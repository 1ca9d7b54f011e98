// Stand-in for the IM client library (cn.wildfirechat): whether the current user sent or received a message.
package cn.wildfirechat.message;

public enum MessageDirection {
    Send,
    Receive
}
