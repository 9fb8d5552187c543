/*
 * Tracks an audio upload for a publish worker and maps the audio resource's progress into the
 * first 90 points of the moment's total progress. Progress updates go to notifyUploadDone.
 * Completion stores the uploaded name and hands off to notifyServer, and a failure restarts the
 * upload.
 */
package com.za.youth.ui.moments.publish.manager;

import com.za.youth.framework.upload.callback.UploadCallback;
import com.za.youth.framework.upload.model.UploadResource;
import com.za.youth.framework.upload.model.UploadTask;
import com.talreren.log.Logger;

class FileUploadListener implements UploadCallback {
    final MomentPublishWorker task;

    FileUploadListener(MomentPublishWorker task) {
        this.task = task;
    }

    @Override
    public void onSuccess(UploadTask task) {
        UploadResource resource = task.getResource(this.task.config.getAudioPath());
        if (resource != null) {
            // A fraction of 0.5 becomes 45, which leaves the last 10 points for the server post.
            this.task.config.totalProgress = (int) (resource.getPercent() * 90);
        }
        this.task.notifyUploadDone();
    }

    @Override
    public void onPartial(UploadTask task) {
        UploadResource resource = task.getResource(this.task.config.getAudioPath());
        if (resource != null) {
            this.task.config.totalProgress = 90;
            // If no resource matches the audio path, the name stays unset but notifyServer still
            // runs.
            this.task.config.audio.audioName = resource.getCosName();
        }
        this.task.notifyServer();
    }

    @Override
    public void onFailure(UploadTask task, int errorCode, String errorMsg) {
        Logger.error(MomentPublishWorker.TAG, errorCode + "  " + errorMsg);
        this.task.restartUpload();
    }
}
