/*
 * Puts the IM client into ChatManagerHolder, where every screen here reaches it, and passes call
 * requests to the call engine.
 */
package cn.beltevan.chat.kit;

import android.app.Application;
import android.content.Context;

import cn.wildfirechat.UserSource;
import cn.wildfirechat.avenginekit.AVEngineKit;
import cn.wildfirechat.remote.ChatManager;

/**
 * Starts the IM client for the app and hands calls to the call engine.
 */
public class WfcUIKit {

    public static void init(Application application, UserSource userSource) {
        // Screens read gChatManager directly, so init must run before any of them opens.
        ChatManagerHolder.gChatManager = ChatManager.Instance();
        ChatManagerHolder.gChatManager.setUserSource(userSource);
    }

    /**
     * Starts a call with {@code targetId}; only single calls are made here.
     */
    public static void onCall(Context context, String targetId, boolean isSingle, boolean isAudioOnly) {
        // The call always goes to targetId; context and isSingle are not read.
        AVEngineKit.Instance().startCall(targetId, isAudioOnly);
    }
}
