/*
 * Holds one organisation record as six String fields: id, name, phone, remark, and the creator's
 * id and name. Each is read and written through a plain getter and setter with no checks or
 * conversion.
 */
package cn.beltevan.chat.kit.user;

/**
 * A user's organisation (business verification).
 */
public class OrgVo {
    /**
     * Every field starts as null until its setter is called, and each setter stores its argument
     * exactly as given.
     */
    private String id;
    private String creatorId;
    private String creatorName;
    private String name;
    private String phone;
    private String remark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
