// Stand-in for the IM client library (cn.wildfirechat): a work-order (派单) card message; id is the
// work order's id on the app server.
package cn.wildfirechat.message;

import android.graphics.Bitmap;

public class WorkOrderMessageContent extends MessageContent {
    private String id;
    private String title;
    private String desc;
    private Bitmap thumbnail;

    public WorkOrderMessageContent() {
    }

    public WorkOrderMessageContent(String id, String title, String desc) {
        this.id = id;
        this.title = title;
        this.desc = desc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public String digest(Message message) {
        return "[派单]" + title;
    }
}
