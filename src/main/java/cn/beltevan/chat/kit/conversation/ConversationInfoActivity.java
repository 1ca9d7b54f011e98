/*
 * Opens the info screen for the conversation passed in the "conversation" extra. It picks the
 * group or single-chat info fragment by the conversation's type, hands the conversation to that
 * fragment and places it in the container layout.
 */
package cn.beltevan.chat.kit.conversation;

import cn.beltevan.chat.kit.WfcBaseActivity;
import cn.wildfirechat.model.Conversation;

import com.beltevan.chat.R;

/**
 * The info of a conversation ("conversation"): SingleConversationInfoFragment for a single chat,
 * GroupConversationInfoFragment for a group.
 */
public class ConversationInfoActivity extends WfcBaseActivity {

    @Override
    protected int contentLayout() {
        return R.layout.fragment_container_activity;
    }

    @Override
    protected void afterViews() {
        Conversation conversation = getIntent().getParcelableExtra("conversation");
        // Any type other than Group, including conversation types other than single chats, gets
        // the single-chat fragment.
        BaseConversationInfoFragment fragment = conversation.type == Conversation.ConversationType.Group
                ? new GroupConversationInfoFragment() : new SingleConversationInfoFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.containerFrameLayout, fragment.withConversation(conversation))
                .commit();
        setToolbarTitle("聊天信息");
    }
}
