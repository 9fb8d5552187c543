/*
 * Handles the response that creates a WeChat prepay order for a BasePayDialog. A loading toast
 * shows on the dialog's context while the request runs. An order that reports a payment in the
 * last 24 hours only shows its window text. Otherwise the prepay fields are copied into a
 * WechatPayer, which is started; the result returns as the broadcast that the popup's receiver,
 * registered in showAtBottom, handles.
 */
package com.za.youth.framework.pay;

import com.za.youth.R;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.talreren.base.util.LoadingToast;
import com.talreren.base.util.ToastUtils;

import com.za.youth.framework.pay.model.WechatPrepayOrder;
import com.za.youth.framework.pay.wechat.WechatPayer;

class WechatDialogOrderCallback extends ResponseCallback<ApiResponse<WechatPrepayOrder>> {

    final BasePayDialog dialog;

    WechatDialogOrderCallback(BasePayDialog dialog) {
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
    public void onSuccess(ApiResponse<WechatPrepayOrder> response) {
        // The toast is dismissed before a message or WeChat opens. onFinish dismisses it
        // again.
        LoadingToast.dismiss(dialog.getContext());
        WechatPrepayOrder order = response.data;
        // Missing data ends the handling with no message and no payment.
        if (order == null) {
            return;
        }

        if (order.hasPayIn24Hours) {
            dialog.showMessage(order.windowContent);
            return;
        }

        // The payer gets the popup's Activity, not the context used for the toasts.
        WechatPayer.Builder builder = new WechatPayer.Builder(dialog.activity);
        builder.withAppId(order.appid);
        builder.withPartnerId(order.partnerid);
        builder.withPrepayId(order.prepayid);
        builder.withPackageValue(order.packageValue);
        builder.withNonceStr(order.noncestr);
        builder.withTimestamp(order.timestamp);
        builder.withSign(order.sign);
        WechatPayer payer = builder.build();
        payer.pay();
    }

    @Override
    public void onFailure(String code, String message) {
        super.onFailure(code, message);
        LoadingToast.dismiss(dialog.getContext());
        // The failure message from the server is shown after the toast is cleared.
        ToastUtils.show(dialog.getContext(), message);
    }
}
