package cn.beltevan.chat.kit.user;

/**
 * One bill row: a payment as one of its parties sees it; monery starts with "-" when that
 * party paid.
 */
public class BillManager {
    private String name;
    private String monery;
    private String createTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMonery() {
        return monery;
    }

    public void setMonery(String monery) {
        this.monery = monery;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
