/*
 * Base of the entries in a conversation's extension panel. The registry makes a fresh instance of
 * each subclass per conversation, calls onBind with the hosting fragment and the conversation, and
 * orders the entries by priority. After binding, a subclass reaches the activity, fragment and
 * conversation through these fields and starts screens through the fragment.
 */
package cn.beltevan.chat.kit.conversation.ext.core;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.wildfirechat.model.Conversation;

/**
 * An entry of the conversation's extension panel: an icon and a title; tapping it calls the
 * subclass's @ExtContextMenuItem method with (containerView, conversation).
 */
public abstract class ConversationExt {
    protected FragmentActivity activity;
    protected Fragment fragment;
    protected Conversation conversation;

    public void onBind(Fragment fragment, Conversation conversation) {
        this.fragment = fragment;
        // The activity is read at bind time, so binding must happen while the fragment is
        // attached, or this field stays null.
        this.activity = fragment.getActivity();
        this.conversation = conversation;
    }

    /**
     * Lower values come first in the panel.
     */
    public abstract int priority();

    public abstract int iconResId();

    public abstract String title(Context context);

    protected void startActivity(Intent intent) {
        fragment.startActivity(intent);
    }

    /**
     * Results of activities the extension started for a result.
     */
    protected abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
