/*
 * Stand-in for Alipay's payment call (com.alipay.sdk.app.PayTask), which no registry here serves.
 * A payment service is not rebuilt: every order answers unpaid (resultStatus 6001, the user left
 * the payment).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static final String UNPAID = "6001";

    public PayTask(Activity activity) {
    }

    /** Blocks like the SDK's call and answers with its result map: resultStatus, result, memo. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", UNPAID);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
