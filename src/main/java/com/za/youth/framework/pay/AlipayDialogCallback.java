/*
 * Forwards Alipay payment results to the BasePayDialog held by an AlipayDialogOrderCallback,
 * calling its matching failure, success or cancel hook.
 */
package com.za.youth.framework.pay;

import com.za.youth.framework.pay.alipay.AlipayPayment;

/**
 * {@link AlipayDialogOrderCallback} 使用的支付结果回调
 */
class AlipayDialogCallback implements AlipayPayment.PayCallback {

    /**
     * Holds the order callback, whose own dialog field is the popup that receives the results.
     */
    final AlipayDialogOrderCallback dialog;

    AlipayDialogCallback(AlipayDialogOrderCallback dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPayFailure(String message) {
        dialog.dialog.onPayFailed(message);
    }

    @Override
    public void onPaySuccess() {
        dialog.dialog.onPaySuccess();
    }

    @Override
    public void onPayCancel() {
        dialog.dialog.onPayCancel();
    }
}
