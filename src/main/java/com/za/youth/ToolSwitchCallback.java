/*
 * Subscriber for the switch-screen request. Success, failure and error are all received and
 * discarded, so the outcome never reaches the sender.
 */
package com.za.youth;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;

final class ToolSwitchCallback extends ResponseCallback<ApiResponse<ApiResponse.ApiResponseData>> {

    @Override
    public void onSuccess(ApiResponse<ApiResponse.ApiResponseData> data) {
    }

    @Override
    public void onFailure(String code, String msg) {
    }

    @Override
    public void onError(Throwable error) {
    }
}
