/*
 * Handles the response that creates a WeChat prepay order for a BasePayActivity. A loading toast
 * shows while it runs, and the server's window text is shown when the order reports a payment in
 * the last 24 hours. Otherwise the order's app id, partner id, prepay id, package value, nonce,
 * timestamp and signature are copied into a WechatPayer and started. No result callback is
 * attached here; the activity's receiver for the WeChat pay callback broadcast turns the result
 * into its hooks.
 */
package com.za.youth.framework.pay;

import com.za.youth.R;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.talreren.base.util.LoadingToast;
import com.talreren.base.util.ToastUtils;

import com.za.youth.framework.pay.model.WechatPrepayOrder;
import com.za.youth.framework.pay.wechat.WechatPayer;

class WechatActivityOrderCallback extends ResponseCallback<ApiResponse<WechatPrepayOrder>> {

    final BasePayActivity activity;

    WechatActivityOrderCallback(BasePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        LoadingToast.show(activity.getActivity(), R.string.creating_order, false);
    }

    @Override
    public void onFinish() {
        LoadingToast.dismiss(activity.getActivity());
    }

    @Override
    public void onSuccess(ApiResponse<WechatPrepayOrder> response) {
        // The toast is dismissed before a message or WeChat opens, so it does not stay on top.
        // onFinish dismisses it again.
        LoadingToast.dismiss(activity.getActivity());
        WechatPrepayOrder order = response.data;
        // A response with no data stops here without any message.
        if (order == null)
            return;

        if (order.hasPayIn24Hours) {
            activity.showMessage(order.windowContent);
            return;
        }

        // Order fields go to the payer unchanged and none is checked here.
        WechatPayer.Builder builder = new WechatPayer.Builder(activity.getActivity());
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
        LoadingToast.dismiss(activity.getActivity());
        // After the toast is cleared, the server's failure message is shown on the activity.
        ToastUtils.show(activity.getActivity(), message);
    }
}
