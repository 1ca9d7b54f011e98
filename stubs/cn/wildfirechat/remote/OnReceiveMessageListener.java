// Stand-in for the IM client library (cn.wildfirechat): told of each new message in a conversation the current user takes part in, own messages included.
package cn.wildfirechat.remote;

import java.util.List;

import cn.wildfirechat.message.Message;

public interface OnReceiveMessageListener {
    void onReceiveMessage(List<Message> messages, boolean hasMore);
}
