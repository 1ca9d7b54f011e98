package cn.beltevan.chat.app.work;

/**
 * One evaluation line of a work order. Type 1 is written by the dispatcher, 2 by the receiver.
 */
public class EvaluateVo {
    /**
     * Id of the work order.
     */
    private String objId;
    private int type;
    private String reviewerId;
    private String reviewerName;
    private String evaluate;

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public void setReviewerId(String reviewerId) {
        this.reviewerId = reviewerId;
    }


    public void setReviewerName(String reviewerName) {
        this.reviewerName = reviewerName;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }
}
