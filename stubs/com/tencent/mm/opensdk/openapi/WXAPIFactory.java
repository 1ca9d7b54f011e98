// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk). Billing stays in force: there is no
// WeChat here, so a request is taken but never paid and no payment result comes back.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(PayReq req) {
                // Always true, unlike the SDK, which can refuse.
                return true;
            }
        };
    }
}
