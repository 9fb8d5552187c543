/*
 * Adapts the network reply for a signed upload config to a MediaUploader.CosSignListener,
 * splitting outcomes three ways. A usable config goes to onSignReceived, error replies and empty
 * data go to onSignError, and thrown failures go to onSignFailed.
 */
package com.za.youth.framework.upload.impl;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.framework.upload.model.CosConfig;

class CosSignCallback extends ResponseCallback<ApiResponse<CosConfig>> {
    final MediaUploader uploader;
    final MediaUploader.CosSignListener callback;

    CosSignCallback(MediaUploader uploader, MediaUploader.CosSignListener callback) {
        this.uploader = uploader;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ApiResponse<CosConfig> response) {
        CosConfig config = response.data;
        // A success without data is reported as an error reply, so the caller hears of it.
        if (config != null) {
            callback.onSignReceived(config);
        } else {
            callback.onSignError("empty sign data");
        }
    }

    @Override
    public void onError(Throwable e) {
        // A null throwable is reported as "network error".
        callback.onSignFailed(e != null ? e.getMessage() : "network error");
    }

    @Override
    public void onFailure(String code, String message) {
        // The server's code is dropped; only its message reaches the listener.
        callback.onSignError(message);
    }
}
