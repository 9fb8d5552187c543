/*
 * Tracks a short-video upload for a publish worker. Progress fills the first 90 points of the
 * total, completion records the uploaded ID and name, and failures restart the upload. After a
 * valid completion, the worker notifies the server and then saves a video snapshot of the config.
 */
package com.za.youth.ui.moments.publish.manager;

import com.za.youth.framework.upload.callback.UploadCallback;
import com.za.youth.framework.upload.model.UploadResource;
import com.za.youth.framework.upload.model.UploadTask;
import com.talreren.base.util.StringUtils2;
import com.talreren.log.Logger;

class VideoUploadListener implements UploadCallback {
    final MomentPublishWorker task;

    VideoUploadListener(MomentPublishWorker task) {
        this.task = task;
    }

    @Override
    public void onSuccess(UploadTask task) {
        UploadResource resource = task.getResource(this.task.config.getVideoPath());
        if (resource != null) {
            this.task.config.totalProgress = (int) (resource.getPercent() * 90);
        }
        this.task.notifyUploadDone();
    }

    @Override
    public void onPartial(UploadTask task) {
        UploadResource resource = task.getResource(this.task.config.getVideoPath());
        if (resource != null) {
            this.task.config.totalProgress = 90;
            // The ID and name are copied only for type 1 configs; other types keep whatever
            // shortVideo already holds.
            if (this.task.config.type == 1) {
                this.task.config.shortVideo.cosVID = resource.getCosID();
                this.task.config.shortVideo.videoName = resource.getCosName();
            }
        }
        // The server step runs only when cosVID is non-empty and videoName contains no "/";
        // otherwise the upload restarts.
        if (this.task.config == null ||
                this.task.config.shortVideo == null ||
                StringUtils2.isEmpty(this.task.config.shortVideo.cosVID) ||
                this.task.config.shortVideo.videoName.contains("/")) {
            this.task.restartUpload();
            return;
        }
        this.task.notifyServer();

        this.task.saveVideoSnapshot(this.task.config);
    }

    @Override
    public void onFailure(UploadTask task, int errorCode, String errorMsg) {
        Logger.error(MomentPublishWorker.TAG, errorCode + "  " + errorMsg);
        this.task.restartUpload();
    }
}
