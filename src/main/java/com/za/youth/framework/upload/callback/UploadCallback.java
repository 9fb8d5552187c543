/*
 * Declares callbacks for an upload task's success, its failure with a code and message, or a
 * partial outcome.
 */
package com.za.youth.framework.upload.callback;

import com.za.youth.framework.upload.model.UploadTask;

public interface UploadCallback {
    void onSuccess(UploadTask task);

    void onFailure(UploadTask task, int code, String msg);

    void onPartial(UploadTask task);
}
