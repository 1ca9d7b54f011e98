// Stand-in for the IM client library (cn.wildfirechat): a reward (打赏) card message.
package cn.wildfirechat.message;

public class RewardMessageContent extends MessageContent {
    private String title;
    private String desc;

    public RewardMessageContent() {
    }

    public RewardMessageContent(String title, String desc) {
        this.title = title;
        this.desc = desc;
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

    @Override
    public String digest(Message message) {
        return "[打赏]" + title;
    }
}
