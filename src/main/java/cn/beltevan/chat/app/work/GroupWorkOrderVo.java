package cn.beltevan.chat.app.work;

import cn.wildfirechat.model.UserInfo;

import java.util.List;

/**
 * A work order dispatched in a group chat to several receivers; the server makes one order per
 * receiver, each with the receiver's own amount (UserInfo.amount).
 */
public class GroupWorkOrderVo extends WorkOrderVo {
    private List<UserInfo> receivor;
    private String chatGroupId;

    public List<UserInfo> getReceivor() {
        return receivor;
    }

    public void setReceivor(List<UserInfo> receivor) {
        this.receivor = receivor;
    }


    public void setChatGroupId(String chatGroupId) {
        this.chatGroupId = chatGroupId;
    }
}
