package cn.beltevan.chat.app.work;

import java.util.List;

/**
 * One row of a work-order history list.
 */
public class ItemHis {
    /**
     * The work order's id.
     */
    private String id;
    private String title;
    private String moneySum;
    /**
     * The other party of the order.
     */
    private String receiptPerson;
    /**
     * Set by the server, "yyyy-MM-dd HH:mm:ss".
     */
    private String createTime;
    /**
     * The order's status.
     */
    private String type;
    /**
     * The list owner's rating in this order; 0 until rated.
     */
    private float score;
    private List<String> imageUrls;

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

    public String getMoneySum() {
        return moneySum;
    }

    public void setMoneySum(String moneySum) {
        this.moneySum = moneySum;
    }

    public String getReceiptPerson() {
        return receiptPerson;
    }

    public void setReceiptPerson(String receiptPerson) {
        this.receiptPerson = receiptPerson;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }
}
