/*
 * Renders a work-order message inside a conversation and opens its detail screen when tapped. The
 * class annotations bind it to WorkOrderMessageContent and choose separate layouts for sent and
 * received messages. They also enable the context menu. onBind fills the title, description and
 * optional thumbnail. A click on the container passes the order id to WorkOrderDetailActivity
 * under the same "id" key the history list uses.
 */
package cn.beltevan.chat.app.work;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.beltevan.chat.kit.annotation.EnableContextMenu;
import cn.beltevan.chat.kit.annotation.MessageContentType;
import cn.beltevan.chat.kit.annotation.ReceiveLayoutRes;
import cn.beltevan.chat.kit.annotation.SendLayoutRes;
import cn.beltevan.chat.kit.conversation.ConversationFragment;
import cn.beltevan.chat.kit.conversation.message.model.UiMessage;
import cn.beltevan.chat.kit.conversation.message.viewholder.NormalMessageContentViewHolder;
import cn.beltevan.chat.kit.utils.StringUtil;
import cn.wildfirechat.message.WorkOrderMessageContent;

import com.beltevan.chat.R;

@MessageContentType({WorkOrderMessageContent.class})
@EnableContextMenu
@SendLayoutRes(resId = R.layout.conversation_item_word_order)
@ReceiveLayoutRes(resId = R.layout.conversation_item_word_order_receive)
public class WorkOrderMessageContentViewHolder extends NormalMessageContentViewHolder {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tvName)
    TextView tvName;

    public WorkOrderMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    @Override
    protected void onBind(UiMessage message) {
        // The cast relies on this holder being used only for WorkOrderMessageContent, as the class
        // annotation declares.
        WorkOrderMessageContent content = (WorkOrderMessageContent) message.message.content;
        tvTitle.setText(content.getTitle());
        // A null or empty description empties tvDesc.
        if (StringUtil.isNotEmpty(content.getDesc())){
            tvDesc.setText(content.getDesc());
        } else {
            tvDesc.setText("");
        }
        // A missing thumbnail hides the image; a thumbnail shows it again.
        if (content.getThumbnail() != null) {
            imageView.setImageBitmap(content.getThumbnail());
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.layout_container)
    public void onClick(View view) {
        // Reads the bound message through the inherited message field rather than a value captured
        // in onBind.
        Intent intent = new Intent(fragment.getContext(), WorkOrderDetailActivity.class);
        WorkOrderMessageContent content = (WorkOrderMessageContent) message.message.content;
        // The detail screen gets only the id and loads the rest itself.
        intent.putExtra("id", content.getId());
        fragment.startActivity(intent);
    }
}
