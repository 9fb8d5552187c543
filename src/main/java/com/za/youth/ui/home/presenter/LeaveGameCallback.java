/*
 * Receives the leave-game reply: success ignores the response, and failure or error only run the
 * base class handling, so nothing on screen changes.
 */
package com.za.youth.ui.home.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;

class LeaveGameCallback extends ResponseCallback<ApiResponse<ApiResponse.ApiResponseData>> {
    final GamePresenter presenter;

    LeaveGameCallback(GamePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(ApiResponse<ApiResponse.ApiResponseData> response) {


    }

    @Override
    public void onFailure(String code, String message) {
        super.onFailure(code, message);

    }

    @Override
    public void onError(Throwable ex) {
        super.onError(ex);

    }
}
