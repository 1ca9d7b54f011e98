package cn.beltevan.chat.app.work;

import java.util.List;

/**
 * A work order: dispatched by the creator to the receivor, status 待接单 -> 已接单 -> 已结单.
 */
public class WorkOrderVo {
    private String id;
    /**
     * Shared by the orders one group dispatch makes; images uploaded against it belong to each.
     */
    private String groupId;
    private String creatorId;
    private String creatorName;
    private String createPhone;
    private String receivorId;
    private String receivorName;
    private String receivorPhone;
    /**
     * Contact person on site.
     */
    private String interName;
    private String interPhone;
    private String remark;
    private String address;
    private String type;
    private String brand;
    private String series;
    private float amount;
    /**
     * Epoch milliseconds as decimal text.
     */
    private String creatTime;
    private String status;
    private List<String> imgUrlList;
    /**
     * Score the creator gave the receivor; 0 until rated.
     */
    private float score;
    /**
     * Score the receivor gave the creator; 0 until rated.
     */
    private float receivorScore;
    private List<EvaluateVo> evaluateList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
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

    public String getCreatePhone() {
        return createPhone;
    }

    public void setCreatePhone(String createPhone) {
        this.createPhone = createPhone;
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


    public void setReceivorPhone(String receivorPhone) {
        this.receivorPhone = receivorPhone;
    }

    public String getInterName() {
        return interName;
    }

    public void setInterName(String interName) {
        this.interName = interName;
    }

    public String getInterPhone() {
        return interPhone;
    }

    public void setInterPhone(String interPhone) {
        this.interPhone = interPhone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<String> getImgUrlList() {
        return imgUrlList;
    }

    public void setImgUrlList(List<String> imgUrlList) {
        this.imgUrlList = imgUrlList;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public float getReceivorScore() {
        return receivorScore;
    }

    public void setReceivorScore(float receivorScore) {
        this.receivorScore = receivorScore;
    }

    public List<EvaluateVo> getEvaluateList() {
        return evaluateList;
    }

    public void setEvaluateList(List<EvaluateVo> evaluateList) {
        this.evaluateList = evaluateList;
    }
}
