/*
 * Receives the sign outcome for a batch started by uploadFiles. A config starts the uploads with
 * the stored names and flags. Either failure posts a type 2 PhotoSortEvent and reports code 1 to
 * MediaUploader's listener: a warning for server error replies and an error for thrown failures.
 */
package com.za.youth.framework.upload.impl;

import com.za.youth.event.PhotoSortEvent;
import com.za.youth.framework.upload.model.CosConfig;
import com.talreren.media.UploadInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

class MultiFileCallback implements MediaUploader.CosSignListener {
    final ArrayList fileNames;
    final boolean submitPhotos;
    /**
     * Holds the fileSize from uploadFiles, which startUpload then uses as the listener's photo
     * type.
     */
    final int photoType;
    final boolean autoSubmit;
    final MediaUploader uploader;

    MultiFileCallback(MediaUploader uploader, ArrayList fileNames, int photoType, boolean submitPhotos, boolean autoSubmit) {
        this.uploader = uploader;
        this.fileNames = fileNames;
        this.photoType = photoType;
        this.submitPhotos = submitPhotos;
        this.autoSubmit = autoSubmit;
    }

    @Override
    public void onSignReceived(CosConfig config) {
        uploader.startUpload(config, fileNames, photoType, submitPhotos, autoSubmit);
    }

    @Override
    public void onSignError(String error) {
        PhotoSortEvent sortEvent = new PhotoSortEvent();
        sortEvent.type = 2;
        EventBus.getDefault().post(sortEvent);
        if (uploader.listener != null) {
            UploadInfo uploadInfo = new UploadInfo();
            uploadInfo.requestId = -10000;
            uploader.listener.onWarning(uploadInfo, 1, error);
        }
    }

    @Override
    public void onSignFailed(String error) {
        PhotoSortEvent sortEvent = new PhotoSortEvent();
        sortEvent.type = 2;
        EventBus.getDefault().post(sortEvent);
        if (uploader.listener != null) {
            UploadInfo uploadInfo = new UploadInfo();
            uploadInfo.requestId = -10000;
            uploader.listener.onError(uploadInfo, 1, error);
        }
    }
}
