/*
 * A data holder for the parameters of one pay request, filled from the response for a single
 * payment. The fields are plain Strings with getters and setters, with no parsing, checks or
 * signing done here. outTradeNo has the same name as the field in PaymentVo.
 */
package cn.beltevan.chat.app.pay;

/**
 * What a WeChat pay request needs, as the app server prepares it for one payment.
 */
public class TencentPay {
    private String appid;
    private String partnerid;
    private String prepay_id;
    private String nonce_str;
    /**
     * Text, not a number; nothing here converts or checks it.
     */
    private String timestamp;
    private String packageValue;
    /**
     * Stored and returned exactly as set; this class neither computes nor checks it.
     */
    private String sign;
    private String outTradeNo;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }
}
