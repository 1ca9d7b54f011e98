/*
 * Shows a reward message inside a conversation, with one layout for sent messages and another for
 * received ones, and with the context menu enabled. onBind fills the title and description from
 * the message's RewardMessageContent. Tapping the image opens BillManagerActivity.
 */
package cn.beltevan.chat.app.pay;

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
import cn.beltevan.chat.kit.user.BillManagerActivity;
import cn.beltevan.chat.kit.utils.StringUtil;
import cn.wildfirechat.message.RewardMessageContent;

import com.beltevan.chat.R;

@EnableContextMenu
@MessageContentType(RewardMessageContent.class)
@ReceiveLayoutRes(resId = R.layout.conversation_item_reward_receive)
@SendLayoutRes(resId = R.layout.conversation_item_reward)
public class RewardMessageContentViewHolder extends NormalMessageContentViewHolder {

    @BindView(R.id.imageView)
    ImageView imageView;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvName)
    TextView tvName;

    @BindView(R.id.tvDesc)
    TextView tvDesc;


    public RewardMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    @Override
    protected void onBind(UiMessage message) {
        // Assumes the content is a RewardMessageContent, as declared in the class annotation; any
        // other type throws ClassCastException.
        RewardMessageContent content = (RewardMessageContent) message.message.content;

        tvTitle.setText(content.getTitle());

        // An empty description clears what a recycled holder showed.
        if (StringUtil.isNotEmpty(content.getDesc())) {
            tvDesc.setText(content.getDesc());
        } else {
            tvDesc.setText("");
        }
    }

    @OnClick(R.id.imageView)
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getContext(), BillManagerActivity.class);
        // Started through the fragment with no extras, so the bill screen opens without a specific
        // payment.
        fragment.startActivity(intent);
    }

}
