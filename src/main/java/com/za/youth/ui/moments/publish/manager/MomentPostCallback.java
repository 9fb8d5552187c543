/*
 * Receives the result of posting a moment to the server for a publish worker, moving total
 * progress from 90 at the start to 100 on success. Success records the returned moment ID and then
 * calls cancelUpload, while a failure response or an error both call retryUpload.
 */
package com.za.youth.ui.moments.publish.manager;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.moments.publish.manager.model.MomentRequest;

/**
 * 发布ResponseCallback
 */
class MomentPostCallback extends ResponseCallback<ApiResponse<MomentRequest>> {

    final MomentPublishWorker task;

    MomentPostCallback(MomentPublishWorker task) {
        this.task = task;
    }

    @Override
    public void onStart() {
        task.config.totalProgress = 90;
        task.notifyUploadDone();
    }

    @Override
    public void onSuccess(ApiResponse<MomentRequest> momentRequestApiResponse) {
        task.config.totalProgress = 100;
        if (momentRequestApiResponse != null && momentRequestApiResponse.data != null) {
            // The ID is kept only when both the response and its data are present; otherwise the
            // previous value stays.
            task.config.momentID = momentRequestApiResponse.data.momentID;
        }
        task.cancelUpload();
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        task.retryUpload();
    }

    @Override
    public void onError(Throwable throwable) {
        task.retryUpload();
    }
}
