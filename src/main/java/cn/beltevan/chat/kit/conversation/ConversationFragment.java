/*
 * Shows one conversation's messages and lets the user send text and use extensions. History comes
 * from the IM client one page at a time: the newest page first, then older pages inserted at the
 * front when the list is scrolled to its top. New messages arrive through the client's receive
 * listener and clears through its clear listener; both are registered in onCreateView and removed
 * in onDestroyView. ConversationRegistry supplies each message's holder class, which the adapter
 * builds by reflection from its layout annotations; messages with no registered holder show as
 * plain text. Extensions from the registry fill a panel the extension button shows and hides.
 */
package cn.beltevan.chat.kit.conversation;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import cn.beltevan.chat.kit.ChatManagerHolder;
import cn.beltevan.chat.kit.annotation.EnableContextMenu;
import cn.beltevan.chat.kit.annotation.ExtContextMenuItem;
import cn.beltevan.chat.kit.annotation.ReceiveLayoutRes;
import cn.beltevan.chat.kit.annotation.SendLayoutRes;
import cn.beltevan.chat.kit.conversation.ext.core.ConversationExt;
import cn.beltevan.chat.kit.conversation.message.model.UiMessage;
import cn.beltevan.chat.kit.conversation.message.viewholder.NormalMessageContentViewHolder;
import cn.beltevan.chat.kit.third.utils.UIUtils;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageDirection;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.OnClearMessageListener;
import cn.wildfirechat.remote.OnReceiveMessageListener;
import cn.wildfirechat.remote.SendMessageCallback;

import com.beltevan.chat.R;

/**
 * A conversation's messages as the IM client holds them, each shown by the holder registered for its
 * content (plain text otherwise); a text input and the extension panel.
 */
public class ConversationFragment extends Fragment implements OnReceiveMessageListener, OnClearMessageListener {
    /**
     * Size of one history page; a shorter page means no older messages remain.
     */
    private static final int PAGE_SIZE = 20;

    private Conversation conversation;
    /**
     * Older pages go in at the front and new messages at the end, so index 0 is the oldest message
     * shown and anchors the next page.
     */
    private final List<UiMessage> messages = new ArrayList<>();
    /** Holder i shows view types 2i (sent) and 2i + 1 (received). */
    private final List<Class<? extends NormalMessageContentViewHolder>> holderTypes = new ArrayList<>();
    private RecyclerView recyclerView;
    private MessageAdapter adapter;
    private EditText inputEditText;
    private LinearLayout extContainer;
    /**
     * Set by a short page or by a clear; from then on loadOlder returns at once.
     */
    private boolean noOlder;

    /**
     * The conversation travels in the arguments, so onCreateView can read it back after the system
     * recreates the fragment.
     */
    public static ConversationFragment newInstance(Conversation conversation) {
        ConversationFragment fragment = new ConversationFragment();
        Bundle args = new Bundle();
        args.putParcelable("conversation", conversation);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.conversation_fragment, container, false);
        conversation = getArguments().getParcelable("conversation");
        recyclerView = view.findViewById(R.id.msgRecyclerView);
        inputEditText = view.findViewById(R.id.inputEditText);
        extContainer = view.findViewById(R.id.extContainer);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MessageAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // dy < 0 means an upward scroll, and canScrollVertically(-1) false means the top
                // is reached; each such scroll event asks for a page until noOlder is set.
                if (dy < 0 && !rv.canScrollVertically(-1)) {
                    loadOlder();
                }
            }
        });
        view.findViewById(R.id.sendButton).setOnClickListener(v -> sendText());
        view.findViewById(R.id.extButton).setOnClickListener(v ->
                extContainer.setVisibility(extContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        // One panel entry for each extension the registry gives this fragment and conversation.
        for (ConversationExt ext : ConversationRegistry.newExts(this, conversation)) {
            addExt(inflater, ext);
        }
        // Removed in onDestroyView, so messages never update a list whose views are gone.
        ChatManagerHolder.gChatManager.addOnReceiveMessageListener(this);
        ChatManagerHolder.gChatManager.addOnClearMessageListener(this);
        // First call: the list is empty, so the newest page loads and the list jumps to its end.
        loadOlder();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ChatManagerHolder.gChatManager.removeOnReceiveMessageListener(this);
        ChatManagerHolder.gChatManager.removeOnClearMessageListener(this);
    }

    /**
     * The page of messages before the oldest one shown (the newest page at first).
     */
    private void loadOlder() {
        if (noOlder) {
            return;
        }
        // 0 asks for the newest page; otherwise the oldest shown message's id is the anchor.
        // Example: after a first page whose first message has id 120, the next call passes 120.
        long before = messages.isEmpty() ? 0 : messages.get(0).message.messageId;
        List<Message> page = ChatManagerHolder.gChatManager.getMessages(conversation, before, PAGE_SIZE);
        // Example: a full page of 20 leaves noOlder false; a page of 7 sets it true. If the last
        // page holds exactly 20, one more, empty, fetch is made before loading stops.
        noOlder = page.size() < PAGE_SIZE;
        List<UiMessage> older = new ArrayList<>();
        for (Message message : page) {
            older.add(new UiMessage(message));
        }
        // Inserted at the front and reported as one range, so the rows already shown keep their
        // items.
        messages.addAll(0, older);
        adapter.notifyItemRangeInserted(0, older.size());
        // Only the first load jumps to the newest message; later pages leave the scroll position
        // as it is.
        if (before == 0) {
            scrollToEnd();
        }
    }

    private void scrollToEnd() {
        if (!messages.isEmpty()) {
            recyclerView.scrollToPosition(messages.size() - 1);
        }
    }

    @Override
    public void onReceiveMessage(List<Message> received, boolean hasMore) {
        for (Message message : received) {
            // The listener hears messages from every conversation; only those of this one are
            // appended.
            if (conversation.equals(message.conversation)) {
                messages.add(new UiMessage(message));
                adapter.notifyItemInserted(messages.size() - 1);
            }
        }
        // Runs for every batch, so the list moves to the newest message even when nothing in the
        // batch belonged here.
        scrollToEnd();
    }

    @Override
    public void onClearMessage(Conversation cleared) {
        // The list empties and noOlder is set, so scrolling up does not reload the cleared
        // history.
        if (conversation.equals(cleared)) {
            messages.clear();
            noOlder = true;
            adapter.notifyDataSetChanged();
        }
    }

    private void sendText() {
        String text = inputEditText.getText().toString().trim();
        // Input that is empty or only whitespace sends nothing.
        if (text.isEmpty()) {
            return;
        }
        // Cleared before the client answers, so failed text is not put back; failure only shows a
        // toast.
        inputEditText.setText("");
        ChatManagerHolder.gChatManager.sendMessage(conversation, new TextMessageContent(text), new SendMessageCallback() {
            @Override
            public void onSuccess(long messageUid, long timestamp) {
            }

            @Override
            public void onFail(int errorCode) {
                UIUtils.showToast("发送失败");
            }
        });
    }

    /**
     * One panel entry: its icon and title; a tap calls the extension's @ExtContextMenuItem method.
     */
    private void addExt(LayoutInflater inflater, ConversationExt ext) {
        // Inflated against extContainer for its layout parameters but not attached; addView below
        // attaches it.
        View item = inflater.inflate(R.layout.conversation_ext_item, extContainer, false);
        ((ImageView) item.findViewById(R.id.extIconImageView)).setImageResource(ext.iconResId());
        ((TextView) item.findViewById(R.id.extTitleTextView)).setText(ext.title(getContext()));
        item.setOnClickListener(v -> {
            // getMethods lists public methods, inherited ones included, in no fixed order; the
            // first with the annotation runs, then the loop stops. Its parameters must accept
            // (View, Conversation), or invoke throws.
            for (Method method : ext.getClass().getMethods()) {
                if (method.isAnnotationPresent(ExtContextMenuItem.class)) {
                    try {
                        method.invoke(ext, extContainer, conversation);
                    } catch (ReflectiveOperationException e) {
                        // Wrapped as unchecked because a click listener cannot throw checked
                        // exceptions; an exception thrown by the extension method arrives here as
                        // InvocationTargetException.
                        throw new IllegalStateException(e);
                    }
                    return;
                }
            }
        });
        extContainer.addView(item);
    }

    /**
     * The message menu of holders with @EnableContextMenu: copy the message's text.
     */
    private boolean showContextMenu(UiMessage uiMessage) {
        // Offers a single item, so any pick copies; what is copied is the content's digest of the
        // message. Returning true consumes the long press.
        new MaterialDialog.Builder(getContext())
                .items("复制")
                .itemsCallback((dialog, itemView, position, text) -> {
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("message", uiMessage.message.content.digest(uiMessage.message)));
                })
                .show();
        return true;
    }

    private class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Example: a sent message of holder A, seen first, makes A index 0, type 0 (its received
         * messages get type 1); a received message of a later holder B gets index 1, type 3. With
         * no holder, sent is -1 and received -2, both below zero.
         */
        @Override
        public int getItemViewType(int position) {
            Message message = messages.get(position).message;
            int received = message.direction == MessageDirection.Receive ? 1 : 0;
            Class<? extends NormalMessageContentViewHolder> holderClass = ConversationRegistry.holderOf(message.content.getClass());
            if (holderClass == null) {
                return -1 - received;
            }
            // holderTypes only grows, so a class keeps its index and its view types stay the same
            // while the fragment lives.
            if (!holderTypes.contains(holderClass)) {
                holderTypes.add(holderClass);
            }
            return holderTypes.indexOf(holderClass) * 2 + received;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Both negative types share the plain text layout; onBindViewHolder sets the direction
            // through gravity.
            if (viewType < 0) {
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.conversation_item_text, parent, false)) {
                };
            }
            // Divided by 2 gives the holder index, the remainder the direction: type 3 is index 1,
            // received.
            Class<? extends NormalMessageContentViewHolder> holderClass = holderTypes.get(viewType / 2);
            // getAnnotation returns null when the annotation is missing, so every registered
            // holder needs both.
            int layout = viewType % 2 == 0 ? holderClass.getAnnotation(SendLayoutRes.class).resId()
                    : holderClass.getAnnotation(ReceiveLayoutRes.class).resId();
            View itemView = inflater.inflate(layout, parent, false);
            NormalMessageContentViewHolder holder;
            try {
                // Each holder class needs a public constructor taking exactly
                // (ConversationFragment, RecyclerView.Adapter, View).
                holder = holderClass.getConstructor(ConversationFragment.class, RecyclerView.Adapter.class, View.class)
                        .newInstance(ConversationFragment.this, this, itemView);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            if (holderClass.isAnnotationPresent(EnableContextMenu.class)) {
                // The position is read when the press happens, not captured, because the holder is
                // bound to other messages as the list scrolls and changes.
                itemView.setOnLongClickListener(v -> showContextMenu(messages.get(holder.getAdapterPosition())));
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            UiMessage uiMessage = messages.get(position);
            // Registered holders bind themselves; fallback rows are bare text views.
            if (holder instanceof NormalMessageContentViewHolder) {
                ((NormalMessageContentViewHolder) holder).bind(uiMessage);
            } else {
                // Works only because the text layout's root view is itself the TextView.
                TextView textView = (TextView) holder.itemView;
                textView.setText(uiMessage.message.content.digest(uiMessage.message));
                // Sent messages line up at the end side and received ones at the start side.
                textView.setGravity(uiMessage.message.direction == MessageDirection.Send ? Gravity.END : Gravity.START);
            }
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }
}
