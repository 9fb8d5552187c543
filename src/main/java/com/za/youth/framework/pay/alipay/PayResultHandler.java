/*
 * Turns the Alipay result map posted by AlipayPayTask into a PayResult and logs it. It then maps
 * the result status to one PayCallback method, running on the payer's looper.
 */
package com.za.youth.framework.pay.alipay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

class PayResultHandler extends Handler {

    final AlipayPayment payer;

    PayResultHandler(AlipayPayment payer, Looper looper) {
        super(looper);
        this.payer = payer;
    }

    @Override
    public void handleMessage(Message msg) {
        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
        Log.d("Alipay", "onPayFinish ==> payResult: " + payResult.toString());
        String resultStatus = payResult.getResultStatus();
        String resultInfo = payResult.getResultInfo();
        String memo = payResult.getMemo();
        // Without a callback the result is only logged. Status 9000 goes to onPaySuccess and 6001
        // goes to onPayCancel. Any other value, including null, goes to onPayFailure with that
        // status.
        if (null == payer.callback) return;
        if (TextUtils.equals(resultStatus, "9000")) {
            payer.callback.onPaySuccess();
        } else if (TextUtils.equals(resultStatus, "6001")) {
            payer.callback.onPayCancel();
        } else {
            payer.callback.onPayFailure(resultStatus);
        }
    }
}
