// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): a WeChat Pay request, the fields
// this app fills in.
package com.tencent.mm.opensdk.modelpay;

/**
 * Not a BaseReq, unlike the SDK's.
 */
public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String signType;
}
