/*
 * A plain holder for two strings, an Alipay value and an out-trade number, with getters and
 * setters and no checks or derived state.
 */
package cn.beltevan.chat.app.work;

public class AlipayVo {
    private String alipay;
    private String outTradeNo;

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }
}
