/*
 * Carries one post in the server's form, with its praises as UpvoteVo items and its comments as
 * CommentVo items. FriendCircleBean.convertZoneVo fills the text fields, the creator fields and
 * the image list, and leaves status, createTime and both lists null. CommentVo has public fields
 * and no accessors, so callers read and write them directly.
 */
package cn.beltevan.chat.app.citynews.beans;

import java.util.List;

/**
 * A post (同城 news or 经验) as the app server stores it. The server fills imageUrls from the files
 * uploaded against the post's id, and the author's name and photo from the author's profile.
 */
public class ZoneVo {
    private String id;
    /**
     * 接单, 余材, 推广 or 经验.
     */
    private String type;
    private String areaName;
    /**
     * The title.
     */
    private String total;
    private String content;
    /**
     * Kept as a string; nothing in this class reads or checks it.
     */
    private String status;
    private String creatorId;
    private String creatorName;
    private String creatorPhoto;
    /**
     * Set by the server, "yyyy-MM-dd HH:mm:ss".
     */
    private String createTime;
    /**
     * convertZoneVo sets this to the same list object the FriendCircleBean holds, not a copy.
     */
    private List<String> imageUrls;
    /**
     * Stays null unless set; convertZoneVo does not fill it.
     */
    private List<UpvoteVo> upvoteList;
    /**
     * Null unless set, as with upvoteList.
     */
    private List<CommentVo> commentList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getCreatorPhoto() {
        return creatorPhoto;
    }

    public void setCreatorPhoto(String creatorPhoto) {
        this.creatorPhoto = creatorPhoto;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public List<UpvoteVo> getUpvoteList() {
        return upvoteList;
    }

    public void setUpvoteList(List<UpvoteVo> upvoteList) {
        this.upvoteList = upvoteList;
    }

    public List<CommentVo> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentVo> commentList) {
        this.commentList = commentList;
    }

    /**
     * A comment on a post. replyUserId is empty for a plain comment, or names the user replied to.
     */
    public static class CommentVo {
        public String id;
        public String zoneId;
        public String content;
        public String creatorId;
        public String creatorName;
        /**
         * Paired with replyUserName, the display name of the user replied to.
         */
        public String replyUserId;
        public String replyUserName;
    }
}
