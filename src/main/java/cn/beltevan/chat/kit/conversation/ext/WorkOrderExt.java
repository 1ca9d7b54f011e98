/*
 * Adds a conversation extension with its own icon and title that opens a work-order creation
 * screen for the current chat. The chosen screen depends on whether the conversation is one-to-one
 * or a group. The target id and the numeric conversation type are passed as intent extras.
 */
package cn.beltevan.chat.kit.conversation.ext;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.beltevan.chat.app.work.WorkOrderAddActivity;
import cn.beltevan.chat.app.work.WorkOrderGroupAddActivity;
import cn.beltevan.chat.kit.annotation.ExtContextMenuItem;
import cn.beltevan.chat.kit.conversation.ext.core.ConversationExt;
import cn.wildfirechat.model.Conversation;

import com.beltevan.chat.R;

public class WorkOrderExt extends ConversationExt {

    @Override
    public int priority() {
        // The fixed priority value that this extension reports to the extension framework.
        return 101;
    }

    @Override
    public int iconResId() {
        return R.mipmap.icon_work_order;
    }

    @Override
    public String title(Context context) {
        return "派单";
    }

    @ExtContextMenuItem(title = "派单")
    public void pickSend(View containerView, Conversation conversation) {
        // For a single chat, target is the peer's user id and is sent as toUserId. Other
        // conversation types match neither branch and start nothing.
        if (conversation.type==Conversation.ConversationType.Single){
            Intent intent = new Intent(activity, WorkOrderAddActivity.class);
            intent.putExtra("toUserId", conversation.target);
            intent.putExtra("type", conversation.type.getValue());
            startActivity(intent);
        }else if(conversation.type==Conversation.ConversationType.Group){
            Intent intent = new Intent(activity, WorkOrderGroupAddActivity.class);
            intent.putExtra("toGroupId",conversation.target);
            intent.putExtra("type", conversation.type.getValue());
            startActivity(intent);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
