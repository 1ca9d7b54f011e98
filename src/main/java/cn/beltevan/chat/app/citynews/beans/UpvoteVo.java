/*
 * Carries one praise in the server's shape: which post was praised and who praised it, by id and
 * name, plus the praise's own id.
 */
package cn.beltevan.chat.app.citynews.beans;

/**
 * A praise of a post as the app server stores it.
 */
public class UpvoteVo {
    /**
     * The praise record's own id, apart from the post id in zoneId.
     */
    private String id;
    /**
     * Id of the praised post.
     */
    private String zoneId;
    /**
     * The praising user.
     */
    private String creatorId;
    private String creatorName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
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
}
