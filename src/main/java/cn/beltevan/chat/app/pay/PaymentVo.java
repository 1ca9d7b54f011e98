/*
 * A plain data holder for one payment record. Every field is a String that the getters and setters
 * pass through unchanged, with no checks or conversion. Callers parse the numeric and time fields
 * themselves: FormatUtil.convertStringTo reads amount text and FormatUtil.formatServiceTime
 * shortens createTime. yearCount has a setter but no getter.
 */
package cn.beltevan.chat.app.pay;

/**
 * A payment from the creator to the receivor. Type 1 is a work order, 2 the yearly fee (年费),
 * 3 a reward.
 */
public class PaymentVo {
    private String id;
    private String workOrderId;
    private String creatorId;
    private String creatorName;
    private String receivorId;
    private String receivorName;
    /**
     * Kept as text; no values for it are checked or converted here.
     */
    private String status;
    /**
     * 微信 or 支付宝.
     */
    private String payType;
    private String remark;
    /**
     * Stored as text, so the codes listed above arrive as digit strings, not as numbers.
     */
    private String type;
    /**
     * Text, not a number; FormatUtil.convertStringTo turns it into a float and gives 0 for blank
     * or non-numeric text.
     */
    private String amount;
    /**
     * Write-only in this class: it has a setter but no getter.
     */
    private String yearCount;
    /**
     * Shares its name with TencentPay's outTradeNo field.
     */
    private String outTradeNo;
    /**
     * Set by the server, "yyyy-MM-dd HH:mm:ss".
     */
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWorkOrderId() {
        return workOrderId;
    }

    public void setWorkOrderId(String workOrderId) {
        this.workOrderId = workOrderId;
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

    public String getReceivorId() {
        return receivorId;
    }

    public void setReceivorId(String receivorId) {
        this.receivorId = receivorId;
    }

    public String getReceivorName() {
        return receivorName;
    }

    public void setReceivorName(String receivorName) {
        this.receivorName = receivorName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }


    public void setYearCount(String yearCount) {
        this.yearCount = yearCount;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
