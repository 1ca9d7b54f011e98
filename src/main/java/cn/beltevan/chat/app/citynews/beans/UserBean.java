/*
 * Holds a user's id, name, avatar URL and sign for the city news list, filled through the setters
 * or the two-argument constructor.
 */
package cn.beltevan.chat.app.citynews.beans;

/**
 * 朋友圈用户数据实体类: the author of a post, or a user named in a comment.
 */
public class UserBean {
    private String userId;
    private String userName;
    private String userAvatarUrl;
    private String sign;

    /**
     * Leaves every field null.
     */
    public UserBean() {
    }

    /**
     * Sets only the id and name; the avatar URL and sign stay null until their setters run.
     */
    public UserBean(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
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

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    public void setUserAvatarUrl(String userAvatarUrl) {
        this.userAvatarUrl = userAvatarUrl;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
