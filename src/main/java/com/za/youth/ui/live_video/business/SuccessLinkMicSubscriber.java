/*
 * Handles the link-mic success report sent by successLinkMic. Success needs no action. A failure
 * or error first runs the base handling and then calls onViewReady on the activity's live view, if
 * both exist.
 */
package com.za.youth.ui.live_video.business;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.BaseLiveActivity;

final class SuccessLinkMicSubscriber extends ResponseCallback<ApiResponse<ApiResponse.ApiResponseData>> {
    final BaseLiveActivity activity;

    SuccessLinkMicSubscriber(BaseLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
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
    public void onSuccess(ApiResponse<ApiResponse.ApiResponseData> apiResponseDataApiResponse) {
    }

    @Override
    public void onFailure(String code, String message) {
        super.onFailure(code, message);
        // Both the activity and its live view are checked, so a null activity or a view not yet
        // created simply skips the call.
        if (activity != null && activity.getLiveView() != null) {
            activity.getLiveView().onViewReady();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        if (activity != null && activity.getLiveView() != null) {
            activity.getLiveView().onViewReady();
        }
    }
}
