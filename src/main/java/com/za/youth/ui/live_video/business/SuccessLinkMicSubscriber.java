package com.za.youth.ui.live_video.business;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.BaseLiveActivity;

/**
 * Lets the live view recover when the success-link-mic report fails. A successful reply needs no
 * action.
 */
final class SuccessLinkMicSubscriber extends ResponseCallback<ApiResponse<ApiResponse.ApiResponseData>> {
    final BaseLiveActivity activity;

    SuccessLinkMicSubscriber(BaseLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBegin() {
        super.onBegin();
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onBusinessSuccess(ApiResponse<ApiResponse.ApiResponseData> apiResponseDataApiResponse) {
    }

    @Override
    public void onBusinessFailure(String code, String message) {
        super.onBusinessFailure(code, message);
        if (activity != null && activity.getLiveView() != null) {
            activity.getLiveView().onViewReady();
        }
    }

    @Override
    public void onNetworkError(Throwable throwable) {
        super.onNetworkError(throwable);
        if (activity != null && activity.getLiveView() != null) {
            activity.getLiveView().onViewReady();
        }
    }
}
