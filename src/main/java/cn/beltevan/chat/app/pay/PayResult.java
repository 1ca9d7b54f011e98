package cn.beltevan.chat.app.pay;

//支付结果通知
public class PayResult {

    // 1 , 微信 2 支付宝
    public int type = 1;
    /**
     * PayViewModel sets this to true on every result it publishes. False appears only as the field
     * default.
     */
    public boolean status;

}
