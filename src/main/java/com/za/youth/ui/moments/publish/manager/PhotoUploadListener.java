/*
 * Follows a photo upload for a publish worker, updating each photo's own progress and the moment's
 * total progress, which stays at or below 90 until the server step. Completion stores each
 * uploaded name, marks matched photos as full and calls notifyServer; a failure restarts the
 * upload.
 */
package com.za.youth.ui.moments.publish.manager;

import com.za.youth.framework.upload.callback.UploadCallback;
import com.za.youth.framework.upload.model.UploadResource;
import com.za.youth.framework.upload.model.UploadTask;
import com.za.youth.ui.moments.publish.manager.model.PhotoItem;

class PhotoUploadListener implements UploadCallback {
    final MomentPublishWorker task;

    PhotoUploadListener(MomentPublishWorker task) {
        this.task = task;
    }

    @Override
    public void onSuccess(UploadTask task) {
        float percent = 0;
        for (PhotoItem item : this.task.config.photos) {
            UploadResource resource = task.getResource(item.path);
            if (resource != null) {
                item.progress = (int) (resource.getPercent() * 100);
                percent += resource.getPercent();
            }
        }
        // The total is the mean fraction across all photos scaled to 90, so fractions 1.0 and 0.5
        // give 1.5 / 2 * 90 = 67. Photos with no matching resource count as zero, and an empty
        // list gives 0f / 0, a NaN that the int cast turns into 0.
        this.task.config.totalProgress = (int) ((percent / this.task.config.photos.size())
                * 90);

        this.task.notifyUploadDone();
    }

    @Override
    public void onPartial(UploadTask task) {
        for (PhotoItem item : this.task.config.photos) {
            UploadResource resource = task.getResource(item.path);
            if (resource != null) {
                item.progress = 100;
                item.photoName = resource.getCosName();
            }
        }
        this.task.config.totalProgress = 90;
        this.task.notifyServer();
    }

    @Override
    public void onFailure(UploadTask task, int errorCode, String errorMsg) {
        this.task.restartUpload();
    }
}
