/*
 * Decides what follows the COS signature reply: a config with at least one server file name starts
 * the actual upload, and any other result reports failure code 1 to the uploader's listener.
 */
package com.za.youth.framework.upload.queue;

import com.za.youth.framework.upload.model.CosConfig;

class SignCallback implements Uploader.SignListener {

    final Uploader uploader;

    SignCallback(Uploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onSign(CosConfig config) {
        if (config != null && config.nameList != null && !config.nameList.isEmpty()) {
            uploader.startUpload(config);
        } else if (uploader.listener != null) {
            // A null config, a null name list and an empty list all end here.
            uploader.listener.onFailure(uploader.task, 1, "no name");
        }
    }

    @Override
    public void onFailure(String message) {
        if (uploader.listener != null) {
            uploader.listener.onFailure(uploader.task, 1, message);
        }
    }
}
