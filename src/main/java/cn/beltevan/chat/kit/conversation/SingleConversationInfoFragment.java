/*
 * Shows a one-to-one conversation's info. The base fragment supplies the shared settings, and this
 * class only lists the chat partner as the single member.
 */
package cn.beltevan.chat.kit.conversation;

import java.util.Collections;

import com.beltevan.chat.R;

/**
 * A single chat's info: the partner, stick top, silent, clear and search.
 */
public class SingleConversationInfoFragment extends BaseConversationInfoFragment {

    @Override
    protected int layout() {
        return R.layout.conversation_info_single_fragment;
    }

    @Override
    protected void afterViews() {
        showMembers(Collections.singletonList(conversation.target));
    }
}
