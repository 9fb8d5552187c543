/*
 * Receives the available payment types for VipPayDialog and passes the list to
 * updatePayVisibility. A response without data or list changes nothing, so the pay layouts keep
 * their current visibility.
 */
package com.za.youth.vip.dialog;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.http.ResponseCallback;
import com.za.youth.ui.vipcenter.entity.PaymentTypeData;

class VipInfoSubscriber extends ResponseCallback<ApiResponse<PaymentTypeData>> {

    final VipPayDialog owner;

    VipInfoSubscriber(VipPayDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(ApiResponse<PaymentTypeData> response) {
        if (response.data != null && response.data.list != null) {
            owner.updatePayVisibility(response.data.list);
        }
    }

    @Override
    public void onFinish() {

    }
}
