package cn.beltevan.chat.kit;

import cn.wildfirechat.remote.ChatManager;

/**
 * The IM client, set by {@link WfcUIKit#init}.
 */
public class ChatManagerHolder {
    public static ChatManager gChatManager;
}
