/*
 * Hosts ConversationFragment for the conversation in the "conversation" extra, titles the toolbar
 * with the group name or the other user's display name, and opens ConversationInfoActivity from
 * its menu. The extra is required: both afterViews and onResume read the conversation.
 */
package cn.beltevan.chat.kit.conversation;

import android.content.Intent;
import android.view.MenuItem;

import cn.beltevan.chat.kit.ChatManagerHolder;
import cn.beltevan.chat.kit.WfcBaseActivity;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.GroupInfo;

import com.beltevan.chat.R;

/**
 * A chat ("conversation": the Conversation) hosting ConversationFragment; its menu opens the
 * conversation's info.
 */
public class ConversationActivity extends WfcBaseActivity {
    private Conversation conversation;

    @Override
    protected int contentLayout() {
        return R.layout.fragment_container_activity;
    }

    @Override
    protected void afterViews() {
        // onResume dereferences this field, so it must be set before the first resume.
        conversation = getIntent().getParcelableExtra("conversation");
        // replace keeps a single conversation fragment in the container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.containerFrameLayout, ConversationFragment.newInstance(conversation))
                .commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on return, so a group renamed in the info screen shows its new name.
        if (conversation.type == Conversation.ConversationType.Group) {
            GroupInfo groupInfo = ChatManagerHolder.gChatManager.getGroupInfo(conversation.target);
            // Falls back to the group id when the client has no info for the group.
            setToolbarTitle(groupInfo != null ? groupInfo.name : conversation.target);
        } else {
            // Every type other than Group is titled with the target user's display name.
            setToolbarTitle(ChatManagerHolder.gChatManager.getUserDisplayName(conversation.target));
        }
    }

    @Override
    protected int menu() {
        return R.menu.conversation;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The info screen gets the same conversation, and its changes show here when onResume runs
        // on return.
        if (item.getItemId() == R.id.menu_conversation_info) {
            Intent intent = new Intent(this, ConversationInfoActivity.class);
            intent.putExtra("conversation", conversation);
            startActivity(intent);
            return true;
        }
        // Other items, such as back, go to the base class.
        return super.onOptionsItemSelected(item);
    }
}
