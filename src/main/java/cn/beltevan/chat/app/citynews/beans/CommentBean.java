/*
 * Holds one comment of a post and turns it into display text. The setters fill the plain fields.
 * build(Context) must run before getCommentContentSpan() returns anything but null. build writes
 * the child user's name, or for a reply the parent's name, "回复" and the child's name, then ": "
 * and the content. Each name gets its own TextClickSpan carrying the post id and that user's id
 * and name.
 */
package cn.beltevan.chat.app.citynews.beans;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import cn.beltevan.chat.app.citynews.span.TextClickSpan;

/**
 * 朋友圈评论数据实体类. A plain comment (type 0) is written by the child user; a reply (type 1) is
 * written by the parent user to the child user. build(Context) makes the text the list shows.
 */
public class CommentBean {
    private String id;
    /**
     * 所属朋友圈的 id
     */
    private String friendCircleId;
    /**
     * 0 评论, 1 回复
     */
    private int commentType;
    private String commentContent;
    private String parentUserId;
    private String parentUserName;
    private String childUserId;
    private String childUserName;
    /**
     * 是否为当前用户的评论
     */
    private boolean isCurrentUser = false;
    /**
     * Null until build(Context) runs, and each call replaces it with a new builder. There is no
     * setter, so changing names or content afterwards needs another build.
     */
    private SpannableStringBuilder commentContentSpan;

    /**
     * Makes "child: content", or "parent回复child: content" for a reply, with each name a
     * TextClickSpan.
     */
    public void build(Context context) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Only the value 1 adds the parent part; 0 and any other value give the plain form.
        // Example: parent "A", child "B" and content "hi" give "A回复B: hi", with spans over [0,1)
        // and [3,4).
        if (commentType == 1) {
            appendName(context, builder, parentUserId, parentUserName);
            builder.append("回复");
        }
        appendName(context, builder, childUserId, childUserName);
        builder.append(": ").append(commentContent);
        commentContentSpan = builder;
    }

    /**
     * Appends one name and marks exactly its characters; start is read before the append so the
     * span covers only the new text.
     */
    private void appendName(Context context, SpannableStringBuilder builder, String userId, String userName) {
        int start = builder.length();
        builder.append(userName);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing when "回复" or ": " is appended right
        // after the name.
        builder.setSpan(new TextClickSpan(context, friendCircleId, userId, userName), start, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFriendCircleId() {
        return friendCircleId;
    }

    public void setFriendCircleId(String friendCircleId) {
        this.friendCircleId = friendCircleId;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getParentUserId() {
        return parentUserId;
    }

    public void setParentUserId(String parentUserId) {
        this.parentUserId = parentUserId;
    }

    public String getParentUserName() {
        return parentUserName;
    }

    public void setParentUserName(String parentUserName) {
        this.parentUserName = parentUserName;
    }

    public String getChildUserId() {
        return childUserId;
    }

    public void setChildUserId(String childUserId) {
        this.childUserId = childUserId;
    }

    public String getChildUserName() {
        return childUserName;
    }

    public void setChildUserName(String childUserName) {
        this.childUserName = childUserName;
    }

    public boolean isCurrentUser() {
        return isCurrentUser;
    }

    public void setCurrentUser(boolean currentUser) {
        isCurrentUser = currentUser;
    }

    public SpannableStringBuilder getCommentContentSpan() {
        return commentContentSpan;
    }
}
