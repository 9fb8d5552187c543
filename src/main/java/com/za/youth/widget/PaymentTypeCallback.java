/*
 * Response callback for the pay-type request made by PayTypeBottomDialog. It passes the returned
 * list to the owner's updatePayOptions and does nothing on start or finish.
 */
package com.za.youth.widget;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.vipcenter.entity.PaymentTypeData;

class PaymentTypeCallback extends ResponseCallback<ApiResponse<PaymentTypeData>> {

    final PayTypeBottomDialog owner;


    PaymentTypeCallback(PayTypeBottomDialog payTypeBottomDialog) {
        owner = payTypeBottomDialog;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(ApiResponse<PaymentTypeData> paymentTypeDataApiResponse) {
        PaymentTypeData data = paymentTypeDataApiResponse.data;
        // Missing data or a missing list leaves the dialog's options unchanged.
        if (data != null && data.list != null) {
            owner.updatePayOptions(data.list);
        }
    }

    @Override
    public void onFinish() {

    }
}
