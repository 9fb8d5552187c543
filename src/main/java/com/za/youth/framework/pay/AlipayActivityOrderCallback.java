/*
 * Handles the server response that creates a signed Alipay order for a BasePayActivity. A loading
 * toast shows while the request runs. When the order says a payment was made in the last 24 hours,
 * the activity shows the server's window text instead of paying. Otherwise an AlipayPayment is
 * built from the order's sign data and signature and started, with results coming back through an
 * ActivityPayCallback that wraps this object.
 */
package com.za.youth.framework.pay;

import com.za.youth.R;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.talreren.base.util.LoadingToast;
import com.talreren.base.util.ToastUtils;

import com.za.youth.framework.pay.alipay.AlipayPayment;
import com.za.youth.framework.pay.model.SignedOrder;

class AlipayActivityOrderCallback extends ResponseCallback<ApiResponse<SignedOrder>> {

    final BasePayActivity activity;

    AlipayActivityOrderCallback(BasePayActivity activity) {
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
    public void onSuccess(ApiResponse<SignedOrder> response) {
        // The toast is dismissed before a message or Alipay opens, so it does not stay on top.
        // onFinish dismisses it again.
        LoadingToast.dismiss(activity.getActivity());
        SignedOrder order = response.data;
        // A response with no data ends silently, with neither a message nor a payment.
        if (order == null)
            return;

        if (order.hasPayIn24Hours) {
            activity.showMessage(order.windowContent);
            return;
        }

        AlipayPayment.Builder builder = new AlipayPayment.Builder(activity.getActivity());
        builder.withOrderInfo(order.signData);
        builder.withSign(order.sign);
        // ActivityPayCallback reads this object's activity field, so the results reach the same
        // activity that asked for the order.
        builder.withCallback(new ActivityPayCallback(this));
        AlipayPayment alipay = builder.build();
        alipay.pay();
    }

    @Override
    public void onFailure(String code, String message) {
        super.onFailure(code, message);
        // Clears the loading toast and shows the server's failure message to the user.
        LoadingToast.dismiss(activity.getActivity());
        ToastUtils.show(activity.getActivity(), message);
    }
}
