/*
 * Holds one like on a friend-circle post (its own id, the post id, the liker's id and name, and a
 * current-user flag) through plain getters and setters, and convertUpvoteVo turns it into an
 * UpvoteVo.
 */
package cn.beltevan.chat.app.citynews.beans;

/**
 * 朋友圈点赞数据实体类
 */
public class PraiseBean {
    private String id;
    /**
     * 所属朋友圈的 id
     */
    private String friendCircleId;

    private String praiseUserName;
    private String praiseUserId;

    /**
     * 是否为当前用户点赞
     */
    private boolean isCurrentUser = false;

    public String getPraiseUserName() {
        return praiseUserName;
    }

    public void setPraiseUserName(String praiseUserName) {
        this.praiseUserName = praiseUserName;
    }

    public String getPraiseUserId() {
        return praiseUserId;
    }

    public void setPraiseUserId(String praiseUserId) {
        this.praiseUserId = praiseUserId;
    }

    public boolean isCurrentUser() {
        return isCurrentUser;
    }

    public void setCurrentUser(boolean currentUser) {
        isCurrentUser = currentUser;
    }

    public String getFriendCircleId() {
        return friendCircleId;
    }

    public void setFriendCircleId(String friendCircleId) {
        this.friendCircleId = friendCircleId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Builds a new UpvoteVo on each call, mapping the post id to the zone id and the liker's id
     * and name to the creator fields; the current-user flag is not carried over.
     */
    public UpvoteVo convertUpvoteVo() {
        UpvoteVo upvoteVo = new UpvoteVo();
        upvoteVo.setId(id);
        upvoteVo.setZoneId(friendCircleId);
        upvoteVo.setCreatorId(praiseUserId);
        upvoteVo.setCreatorName(praiseUserName);
        return upvoteVo;
    }
}
