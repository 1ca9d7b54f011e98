/*
 * Searches the messages of the conversation in the "conversation" extra and lists each hit as the
 * sender's display name followed by the message digest. Every edit of the search box runs a new
 * search with the trimmed text and replaces the whole list, so the list always matches the current
 * keyword.
 */
package cn.beltevan.chat.kit.conversation;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import cn.beltevan.chat.kit.ChatManagerHolder;
import cn.beltevan.chat.kit.WfcBaseActivity;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.model.Conversation;

import com.beltevan.chat.R;

/**
 * Searches a conversation's ("conversation") messages as the keyword is typed: sender and text of
 * each message found.
 */
public class SearchMessageActivity extends WfcBaseActivity {

    @Override
    protected int contentLayout() {
        return R.layout.conversation_search_activity;
    }

    @Override
    protected void afterViews() {
        Conversation conversation = getIntent().getParcelableExtra("conversation");
        setToolbarTitle("查找聊天记录");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ((ListView) findViewById(R.id.resultListView)).setAdapter(adapter);
        ((EditText) findViewById(R.id.searchEditText)).addTextChangedListener(new TextWatcher() {
            // Only afterTextChanged does work; the other two callbacks exist because TextWatcher
            // requires them.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                List<Message> found = ChatManagerHolder.gChatManager.searchMessage(conversation, s.toString().trim());
                // Clearing first keeps results for the previous keyword from mixing into the new
                // ones.
                adapter.clear();
                for (Message message : found) {
                    // Each row reads "display name: digest", where the content produces the digest
                    // and is given its whole message.
                    adapter.add(ChatManagerHolder.gChatManager.getUserDisplayName(message.sender) + ": " + message.content.digest(message));
                }
            }
        });
    }
}
