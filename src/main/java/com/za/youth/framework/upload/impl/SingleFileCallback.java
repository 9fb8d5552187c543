/*
 * Handles the sign outcome for uploadSingleFile: a config starts a one-file upload of type 5
 * without submission. Sign failures reach the listener with code 1, as a warning or an error, and
 * post none of the sort events the batch path posts.
 */
package com.za.youth.framework.upload.impl;

import com.za.youth.framework.upload.model.CosConfig;

import java.util.ArrayList;

class SingleFileCallback implements MediaUploader.CosSignListener {
    final MediaUploader uploader;
    final String fileName;

    SingleFileCallback(MediaUploader uploader, String fileName) {
        this.uploader = uploader;
        this.fileName = fileName;
    }

    @Override
    public void onSignReceived(CosConfig config) {
        ArrayList<String> list = new ArrayList<>();
        list.add(fileName);
        uploader.startUpload(config, list, 5, false, false);
    }

    @Override
    public void onSignError(String error) {
        if (uploader.listener != null) {
            uploader.listener.onWarning(null, 1, error);
        }
    }

    @Override
    public void onSignFailed(String error) {
        if (uploader.listener != null) {
            uploader.listener.onError(null, 1, error);
        }
    }
}
