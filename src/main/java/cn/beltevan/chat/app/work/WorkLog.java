package cn.beltevan.chat.app.work;

import java.util.List;

/**
 * 工作日志: one entry of the work-log list.
 */
public class WorkLog {
    private String id;
    private String title;
    private String content;
    private String createTime;
    private List<String> imageUrls;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }
}
