/*
 * Fires a request whose result the caller does not need. onSuccess ignores the body. The start,
 * finish, complete, failure and error hooks all just call ResponseCallback, so any handling of
 * those events comes from the base class.
 */
package com.za.youth.ui.live_video.business;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;

final class IdleResultCallback extends ResponseCallback<ApiResponse<ApiResponse.ApiResponseData>> {

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        super.onFailure(errorCode, errorMsg);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }

    @Override
    public void onSuccess(ApiResponse<ApiResponse.ApiResponseData> data) {
        // do nothing
    }

}
