// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): the API handle this app pays through.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * Real sendReq takes any BaseReq.
 */
public interface IWXAPI {

    /**
     * Hands the request over; true when it was taken.
     */
    boolean sendReq(PayReq req);
}
