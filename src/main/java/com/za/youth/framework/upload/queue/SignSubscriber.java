/*
 * Adapts the network response of the signature request into SignListener calls, so that each of
 * the three outcomes reaches exactly one of onSign or onFailure.
 */
package com.za.youth.framework.upload.queue;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.framework.upload.model.CosConfig;

/**
 * desc   : cos签名上传回调
 */
class SignSubscriber extends ResponseCallback<ApiResponse<CosConfig>> {

    final Uploader.SignListener callback;
    final Uploader uploader;

    SignSubscriber(Uploader uploader, Uploader.SignListener callback) {
        this.uploader = uploader;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ApiResponse<CosConfig> apiResponse) {
        Object config = apiResponse.data;
        // Null data is reported through onFailure, so the queue can go on to the next task.
        if (config != null) {
            callback.onSign((CosConfig) config);
        } else {
            callback.onFailure("empty sign data");
        }
    }

    @Override
    public void onError(Throwable t) {
        // A null throwable falls back to this text; otherwise its message is passed on as is.
        String message = "network error";
        if (t != null) {
            message = t.getMessage();
        }
        callback.onFailure(message);
    }

    @Override
    public void onFailure(String code, String error) {
        // The server's error code is dropped, because SignCallback reports every signature failure
        // as code 1.
        callback.onFailure(error);
    }
}
