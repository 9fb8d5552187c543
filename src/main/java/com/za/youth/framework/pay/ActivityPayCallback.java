/*
 * Forwards Alipay payment results to the BasePayActivity held by an AlipayActivityOrderCallback,
 * so failure, success and cancel each reach the matching abstract hook of that activity.
 */
package com.za.youth.framework.pay;

import com.za.youth.framework.pay.alipay.AlipayPayment;

/**
 * {@link AlipayActivityOrderCallback} 使用的支付结果回调
 */
class ActivityPayCallback implements AlipayPayment.PayCallback {

    /**
     * Only its activity field is read, once for each result.
     */
    final AlipayActivityOrderCallback callback;

    ActivityPayCallback(AlipayActivityOrderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPayFailure(String message) {
        callback.activity.onPayFailed(message);
    }

    @Override
    public void onPaySuccess() {
        callback.activity.onPaySuccess();
    }

    @Override
    public void onPayCancel() {
        callback.activity.onPayCancel();
    }
}
