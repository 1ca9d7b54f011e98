// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask). Billing stays in force: there is no
// Alipay here, so every payment answers unpaid ("6001", not the paid "9000").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Answers as a payment the user did not complete: resultStatus, memo and result.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        // Ignores both arguments, which the Alipay SDK uses to place the order.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "未支付");
        result.put("result", "");
        return result;
    }
}
