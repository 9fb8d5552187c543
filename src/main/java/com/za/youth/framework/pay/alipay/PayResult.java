/*
 * Pulls the status, result and memo strings out of a payment result map; a null map leaves all
 * three null.
 */
package com.za.youth.framework.pay.alipay;

import java.util.Map;

/**
 * The result map that Alipay's payV2 returns: its "resultStatus", "result" and "memo" entries.
 */
class PayResult {
    private final String resultStatus;
    private final String result;
    private final String memo;

    PayResult(Map<String, String> rawResult) {
        // A missing key also gives null, so each getter can return null.
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        result = rawResult == null ? null : rawResult.get("result");
        memo = rawResult == null ? null : rawResult.get("memo");
    }

    String getResultStatus() {
        return resultStatus;
    }

    String getResultInfo() {
        return result;
    }

    String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        // Null fields appear as the word null inside the braces.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
