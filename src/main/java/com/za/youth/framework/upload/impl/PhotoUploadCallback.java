/*
 * Handles the server reply to a photo submission. A reply with ids records their count on
 * MediaUploader and posts them in a PhotoUploadEvent. The listener's onSuccess is then called
 * whether or not ids came back, and type 1 submissions reload the app config. Failures post a
 * state 3 event flagged with the notify value given to submitPhotos.
 */
package com.za.youth.framework.upload.impl;

import com.za.youth.App;
import com.za.youth.event.PhotoUploadEvent;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.framework.upload.model.PhotoIdList;
import com.za.youth.ui.splash.launch.AppConfigPresenter;

import org.greenrobot.eventbus.EventBus;

class PhotoUploadCallback extends ResponseCallback<ApiResponse<PhotoIdList>> {
    final MediaUploader uploader;
    final int photoType;
    final boolean notifyFlag;

    PhotoUploadCallback(MediaUploader uploader, int photoType, boolean notifyFlag) {
        this.uploader = uploader;
        this.photoType = photoType;
        this.notifyFlag = notifyFlag;
    }

    @Override
    public void onSuccess(ApiResponse<PhotoIdList> response) {
        // A reply without ids still counts as success below, and photoCount keeps its previous
        // value.
        if (response != null && response.data != null && response.data.photoIds != null) {
            uploader.photoCount = response.data.photoIds.length;
            PhotoUploadEvent event = new PhotoUploadEvent();
            // State 2 carries the returned ids; state 1 marked the start of submission and state 3
            // marks its failure.
            event.state = 2;
            event.photoIds = response.data.photoIds;
            EventBus.getDefault().post(event);
        }
        if (uploader.listener != null) {
            // Called with all nulls, unlike per-file successes, which pass upload info, result and
            // sign.
            uploader.listener.onSuccess(null, null, null);
        }
        // photoType here is the value given to submitPhotos, which is MediaUploader.photoType for
        // batch submissions.
        if (photoType == 1) {
            new AppConfigPresenter().reloadAppConfig(App.getAppContext());
        }
    }

    @Override
    public void onFailure(String code, String message) {
        PhotoUploadEvent event = new PhotoUploadEvent();
        // Error replies and thrown failures both post state 3; the listener gets code 3, as a
        // warning or an error respectively.
        event.state = 3;
        event.flag = notifyFlag;
        EventBus.getDefault().post(event);
        if (uploader.listener != null) {
            uploader.listener.onWarning(null, 3, message);
        }
    }

    @Override
    public void onError(Throwable e) {
        PhotoUploadEvent event = new PhotoUploadEvent();
        event.state = 3;
        event.flag = notifyFlag;
        EventBus.getDefault().post(event);
        if (uploader.listener != null) {
            uploader.listener.onError(null, 3, e != null ? e.getMessage() : "network error");
        }
    }
}
