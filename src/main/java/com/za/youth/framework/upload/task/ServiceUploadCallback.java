/*
 * Result listener installed by UploadPresenter.uploadFromService. A success posts
 * ReviewPassedEvent, copies the uploader's photo count into the presenter and calls
 * notifyFinished; a warning shows the upload-failure toast, and an error shows the no-network
 * toast.
 */
package com.za.youth.framework.upload.task;

import com.za.youth.R;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.ReviewPassedEvent;
import com.za.youth.framework.upload.impl.MediaUploader;
import com.za.youth.framework.upload.model.CosConfig;
import com.talreren.media.UploadInfo;
import com.talreren.media.UploadResult;

/**
 * service中使用的上传回调
 */
class ServiceUploadCallback implements MediaUploader.ResultListener {

    final UploadPresenter presenter;
    final boolean asOriginal;

    ServiceUploadCallback(UploadPresenter presenter, boolean asOriginal) {
        this.presenter = presenter;
        this.asOriginal = asOriginal;
    }

    @Override
    public void onSuccess(UploadInfo info, UploadResult result, CosConfig config) {
        EventBusUtil.post(new ReviewPassedEvent());
        // The count is read from MediaUploader at each success, so it reflects the uploader's own
        // tally rather than a count of calls made here.
        presenter.successCount = MediaUploader.getInstance().getPhotoCount();
        presenter.notifyFinished(asOriginal);
    }

    @Override
    public void onWarning(UploadInfo info, int reason, String message) {
        presenter.showToast(R.string.upload_failure);
    }

    @Override
    public void onError(UploadInfo info, int error, String message) {
        presenter.showToast(R.string.no_network_connected);
    }
}
