/*
 * Handles the server response that creates a signed Alipay order for a BasePayDialog. A loading
 * toast shows on the dialog's context while the request runs. An order that reports a payment in
 * the last 24 hours only shows its window text. Otherwise an AlipayPayment is built from the sign
 * data and signature and started, and AlipayDialogCallback routes its results back to the popup's
 * hooks.
 */
package com.za.youth.framework.pay;

import com.za.youth.R;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.talreren.base.util.LoadingToast;
import com.talreren.base.util.ToastUtils;

import com.za.youth.framework.pay.alipay.AlipayPayment;
import com.za.youth.framework.pay.model.SignedOrder;

/**
 * {@link BasePayDialog} 使用
 */
class AlipayDialogOrderCallback extends ResponseCallback<ApiResponse<SignedOrder>> {

    final BasePayDialog dialog;

    AlipayDialogOrderCallback(BasePayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStart() {
        LoadingToast.show(dialog.getContext(), R.string.creating_order, false);
    }

    @Override
    public void onFinish() {
        LoadingToast.dismiss(dialog.getContext());
    }

    @Override
    public void onSuccess(ApiResponse<SignedOrder> response) {
        // The toast is dismissed before a message or Alipay opens. onFinish dismisses it
        // again.
        LoadingToast.dismiss(dialog.getContext());
        SignedOrder order = response.data;
        // No data means no message and no payment.
        if (order == null) {
            return;
        }

        if (order.hasPayIn24Hours) {
            dialog.showMessage(order.windowContent);
            return;
        }

        // The payment builder gets the popup's Activity, while the toasts use getContext().
        AlipayPayment.Builder builder = new AlipayPayment.Builder(dialog.activity);
        builder.withOrderInfo(order.signData);
        builder.withSign(order.sign);
        builder.withCallback(new AlipayDialogCallback(this));
        AlipayPayment alipay = builder.build();
        alipay.pay();
    }

    @Override
    public void onFailure(String code, String message) {
        super.onFailure(code, message);
        LoadingToast.dismiss(dialog.getContext());
        // The failure message from the server is shown after the toast is cleared.
        ToastUtils.show(dialog.getContext(), message);
    }
}
