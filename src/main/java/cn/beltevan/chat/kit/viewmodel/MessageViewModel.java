/*
 * Builds chat message contents from the app's work-order and payment objects and posts each one
 * through the global chat manager. Single-chat sends go to the order's receiver, to its creator,
 * or to the payment's receiver; group sends go to the group named in the dispatch result. Every
 * work-order card comes from one builder that sets the id, a type-prefixed title and a
 * description, and may attach a thumbnail taken from the first image path. The send passes no
 * callback, so callers learn nothing of success or failure.
 */
package cn.beltevan.chat.kit.viewmodel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import androidx.lifecycle.ViewModel;

import cn.beltevan.chat.app.pay.PaymentVo;
import cn.beltevan.chat.app.work.GroupWorkOrderResult;
import cn.beltevan.chat.app.work.GroupWorkOrderVo;
import cn.beltevan.chat.app.work.WorkOrderVo;
import cn.beltevan.chat.kit.ChatManagerHolder;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.message.RewardMessageContent;
import cn.wildfirechat.message.WorkOrderMessageContent;
import cn.wildfirechat.model.Conversation;

import java.util.List;

/**
 * Sends the app's card messages (work orders, rewards) through the IM client as the current user.
 */
public class MessageViewModel extends ViewModel {
    /**
     * Edge length in pixels of the square thumbnail; ThumbnailUtils scales and centre-crops the
     * first image to 200 by 200.
     */
    private static final int THUMBNAIL_SIZE = 200;

    /**
     * The new order, into the chat with its receiver.
     */
    public void sendWorkOrderMessage(WorkOrderVo workOrderVo) {
        send(new Conversation(Conversation.ConversationType.Single, workOrderVo.getReceivorId()),
                workOrderContent(workOrderVo, workOrderVo.getId(), "服务地址：" + workOrderVo.getAddress() + "\n金额：" + workOrderVo.getAmount()));
    }

    /**
     * The receiver took the order: told to its dispatcher.
     */
    public void sendWorkOrderReceiveMessage(WorkOrderVo workOrderVo) {
        send(new Conversation(Conversation.ConversationType.Single, workOrderVo.getCreatorId()),
                workOrderContent(workOrderVo, workOrderVo.getId(), workOrderVo.getReceivorName() + " 已接单"));
    }

    /**
     * One receiver's order of a group dispatch, into the group chat.
     */
    public void sendGroupWorkOrderMessage(GroupWorkOrderVo workOrderVo, GroupWorkOrderResult result) {
        // The card id comes from the result rather than the dispatched order, so each receiver of
        // a group dispatch gets a card pointing at their own order.
        send(new Conversation(Conversation.ConversationType.Group, result.getToGroupId()),
                workOrderContent(workOrderVo, result.getWorkOrderId(), "接单人：" + result.getUserName() + "\n服务地址：" + workOrderVo.getAddress()));
    }

    /**
     * A reward, into the chat with the rewarded user.
     */
    public void sendReWardrMessage(PaymentVo paymentVo) {
        send(new Conversation(Conversation.ConversationType.Single, paymentVo.getReceivorId()),
                new RewardMessageContent("打赏 " + paymentVo.getAmount() + " 元", paymentVo.getRemark()));
    }

    /**
     * The card names the order's type; a first picture (a local file) becomes its thumbnail.
     */
    private WorkOrderMessageContent workOrderContent(WorkOrderVo workOrderVo, String id, String desc) {
        WorkOrderMessageContent content = new WorkOrderMessageContent(id, "派单：" + workOrderVo.getType(), desc);
        List<String> images = workOrderVo.getImgUrlList();
        if (images != null && !images.isEmpty()) {
            // decodeFile yields null when the path is not a decodable local image file, and then
            // the card is sent without a thumbnail instead of failing.
            Bitmap bitmap = BitmapFactory.decodeFile(images.get(0));
            if (bitmap != null) {
                content.setThumbnail(ThumbnailUtils.extractThumbnail(bitmap, THUMBNAIL_SIZE, THUMBNAIL_SIZE));
            }
        }
        return content;
    }

    private void send(Conversation conversation, MessageContent content) {
        ChatManagerHolder.gChatManager.sendMessage(conversation, content, null);
    }
}
