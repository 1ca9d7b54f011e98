/*
 * Holds one post of the city news list as the screen uses it: the text fields, the author as a
 * UserBean, the praises with a prebuilt praise line, and the comments. convertZoneVo turns it into
 * the server form ZoneVo. It copies id, type, area, title, content and the image list, and takes
 * the creator fields from the author.
 */
package cn.beltevan.chat.app.citynews.beans;

import android.text.SpannableStringBuilder;

import java.util.List;

/**
 * 朋友圈数据实体类: one post of the list with its author, praises and comments.
 */
public class FriendCircleBean {
    private String id;
    /**
     * 1 a post.
     */
    private int viewType;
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
    private String createTime;
    /**
     * convertZoneVo hands this same list reference to ZoneVo, so a change to the list shows in
     * both objects.
     */
    private List<String> imageUrls;
    private UserBean userBean;
    private List<PraiseBean> praiseBeans;
    /**
     * The praise line, made by SpanUtils.makePraiseSpan from praiseBeans.
     */
    private SpannableStringBuilder praiseSpan;
    private List<CommentBean> commentBeans;

    /**
     * The post as the server stores it: the author is the creator.
     */
    public ZoneVo convertZoneVo() {
        // viewType, createTime, praises and comments are not copied, so the result's createTime,
        // status, upvoteList and commentList stay null.
        ZoneVo zoneVo = new ZoneVo();
        zoneVo.setId(id);
        zoneVo.setType(type);
        zoneVo.setAreaName(areaName);
        zoneVo.setTotal(total);
        zoneVo.setContent(content);
        zoneVo.setImageUrls(imageUrls);
        // Without an author the creator id, name and photo stay null instead of failing; the
        // author's avatar URL becomes creatorPhoto.
        if (userBean != null) {
            zoneVo.setCreatorId(userBean.getUserId());
            zoneVo.setCreatorName(userBean.getUserName());
            zoneVo.setCreatorPhoto(userBean.getUserAvatarUrl());
        }
        return zoneVo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public void setViewType(int viewType) {
        this.viewType = viewType;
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

    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public List<PraiseBean> getPraiseBeans() {
        return praiseBeans;
    }

    public void setPraiseBeans(List<PraiseBean> praiseBeans) {
        this.praiseBeans = praiseBeans;
    }

    public SpannableStringBuilder getPraiseSpan() {
        return praiseSpan;
    }

    public void setPraiseSpan(SpannableStringBuilder praiseSpan) {
        this.praiseSpan = praiseSpan;
    }

    public List<CommentBean> getCommentBeans() {
        return commentBeans;
    }

    public void setCommentBeans(List<CommentBean> commentBeans) {
        this.commentBeans = commentBeans;
    }
}
