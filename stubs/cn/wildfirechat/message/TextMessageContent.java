// Stand-in for the IM client library (cn.wildfirechat): a plain text message.
package cn.wildfirechat.message;

public class TextMessageContent extends MessageContent {
    private String content;

    public TextMessageContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String digest(Message message) {
        return content;
    }
}
