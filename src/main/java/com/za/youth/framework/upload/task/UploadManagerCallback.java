/*
 * Result listener for uploads started directly by UploadPresenter.uploadViaManager; it ignores
 * warnings and errors.
 */
package com.za.youth.framework.upload.task;

import com.za.youth.framework.upload.impl.MediaUploader;
import com.za.youth.framework.upload.model.CosConfig;
import com.talreren.media.UploadInfo;
import com.talreren.media.UploadResult;

import java.util.ArrayList;

class UploadManagerCallback implements MediaUploader.ResultListener {

    final UploadPresenter presenter;
    final boolean asOriginal;
    final ArrayList photos;

    UploadManagerCallback(UploadPresenter presenter, boolean asOriginal, ArrayList photos) {
        this.presenter = presenter;
        this.asOriginal = asOriginal;
        this.photos = photos;
    }

    @Override
    public void onSuccess(UploadInfo info, UploadResult result, CosConfig config) {
        presenter.successCount = MediaUploader.getInstance().getPhotoCount();
        // Compares the uploader's count with the number of photos sent so that reportProgress can
        // choose the toast; for example, 2 of 3 gives the success-and-failure message.
        presenter.reportProgress(asOriginal, photos.size());
    }

    @Override
    public void onWarning(UploadInfo info, int code, String message) {

    }

    @Override
    public void onError(UploadInfo info, int code, String message) {

    }
}
