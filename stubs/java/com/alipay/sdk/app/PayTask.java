/*
 * Stand-in for Alipay's payment call (com.alipay.sdk.app.PayTask), which no registry here serves.
 * A payment service is not rebuilt: every order answers unpaid (resultStatus 6001, the user left
 * the payment). Only a test's own call to setNextResultStatus may give one other answer.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static final String UNPAID = "6001";
    private static String nextResultStatus;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: the resultStatus of the next payV2 call; afterwards it is unpaid again. */
    public static synchronized void setNextResultStatus(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    private static synchronized String takeResultStatus() {
        String status = nextResultStatus != null ? nextResultStatus : UNPAID;
        nextResultStatus = null;
        return status;
    }

    /** Blocks like the SDK's call and answers with its result map: resultStatus, result, memo. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", takeResultStatus());
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
