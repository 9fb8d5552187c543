/*
 * Reports the result of the multi-photo server sync started by UploadQueue.uploadPhotos, first to
 * every registered listener and then to the single queue listener. Success is reported as
 * onPartial without reading the response body. Server errors and network errors are both reported
 * as failure code 3.
 */
package com.za.youth.framework.upload.queue;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.framework.upload.callback.UploadCallback;
import com.za.youth.framework.upload.model.PhotoIdList;
import com.za.youth.framework.upload.model.UploadTask;

class UploadSubscriber extends ResponseCallback<ApiResponse<PhotoIdList>> {

    final UploadTask task;
    final UploadQueue owner;

    UploadSubscriber(UploadQueue owner, UploadTask task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void onSuccess(ApiResponse<PhotoIdList> apiResponse) {
        // These calls are made directly, without the main-thread hop that TaskCallback applies to
        // its own dispatches.
        for (UploadCallback listener : owner.listeners) {
            listener.onPartial(task);
        }
        if (owner.listener != null) {
            owner.listener.onPartial(task);
        }
    }

    @Override
    public void onFailure(String code, String error) {
        for (UploadCallback listener : owner.listeners) {
            listener.onFailure(task, 3, error);
        }
        if (owner.listener != null) {
            owner.listener.onFailure(task, 3, error);
        }
    }

    @Override
    public void onError(Throwable t) {
        for (UploadCallback listener : owner.listeners) {
            // Without a throwable, the message falls back to "network error". The same message is
            // built again for the single listener below.
            String message = "network error";
            if (t != null) {
                message = t.getMessage();
            }
            listener.onFailure(task, 3, message);
        }
        if (owner.listener != null) {
            String message = "network error";
            if (t != null) {
                message = t.getMessage();
            }
            owner.listener.onFailure(task, 3, message);
        }
    }
}
