/*
 * Base of the message cards in the conversation list. The constructor binds the subclass's
 * annotated views, and bind stores the message before passing it to onBind, so a subclass can read
 * message later, for example in click handlers.
 */
package cn.beltevan.chat.kit.conversation.message.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import cn.beltevan.chat.kit.conversation.ConversationFragment;
import cn.beltevan.chat.kit.conversation.message.model.UiMessage;

/**
 * Base of the message cards. A subclass names its contents with @MessageContentType and its layouts
 * with @SendLayoutRes/@ReceiveLayoutRes; its views are bound by its ViewBinding when it is made.
 */
public abstract class NormalMessageContentViewHolder extends RecyclerView.ViewHolder {
    protected ConversationFragment fragment;
    protected RecyclerView.Adapter adapter;
    protected UiMessage message;

    public NormalMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(itemView);
        this.fragment = fragment;
        this.adapter = adapter;
        // Binding here, in the base constructor, fills the subclass's annotated fields before the
        // subclass constructor body runs.
        ButterKnife.bind(this, itemView);
    }

    public void bind(UiMessage message) {
        this.message = message;
        onBind(message);
    }

    protected abstract void onBind(UiMessage message);
}
