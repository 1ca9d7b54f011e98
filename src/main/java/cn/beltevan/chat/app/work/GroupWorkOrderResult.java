package cn.beltevan.chat.app.work;

/**
 * The order the server made for one receiver of a group dispatch.
 */
public class GroupWorkOrderResult {
    private String workOrderId;
    private String groupId;
    /**
     * The receiver's id.
     */
    private String userId;
    private String userName;
    /**
     * The group chat the message goes to.
     */
    private String toGroupId;

    public String getWorkOrderId() {
        return workOrderId;
    }

    public void setWorkOrderId(String workOrderId) {
        this.workOrderId = workOrderId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToGroupId() {
        return toGroupId;
    }

    public void setToGroupId(String toGroupId) {
        this.toGroupId = toGroupId;
    }
}
