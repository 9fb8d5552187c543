/*
 * Maps upload events from the media library back onto the resources of the uploader's current
 * task. Each event is matched to a resource by the request ID that Uploader stored when it started
 * that file. Progress updates the resource's fraction and state, then raises onSuccess on the task
 * listener as a progress signal. Success, failure and cancel stamp the resource with the task's
 * current request count. Success and failure then report the whole task only once the task's own
 * request-count check passes, so one report stands for every file in the round.
 */
package com.za.youth.framework.upload.queue;

import com.za.youth.framework.upload.model.UploadResource;
import com.talreren.media.UploadInfo;
import com.talreren.media.UploadListener;
import com.talreren.media.UploadResult;

class MediaCallback implements UploadListener {

    final Uploader uploader;

    MediaCallback(Uploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onProgress(UploadInfo info, long offset, long total) {
        for (String filePath : uploader.task.getFilePaths()) {
            UploadResource resource = uploader.task.getResource(filePath);
            if (resource.getRequestID() == info.requestId) {
                double o = offset;
                double t = total;
                // Fraction of bytes sent: offset 512 of total 2048 gives 0.25. Both values are
                // widened to double, because integer division would give 0.
                double percent = o / t;
                resource.setPercent((float) percent);
                resource.setState(1);
            }
        }
        if (uploader.listener != null) {
            uploader.listener.onSuccess(uploader.task);
        }
    }

    @Override
    public void onCancel(UploadInfo info) {
        for (String filePath : uploader.task.getFilePaths()) {
            UploadResource resource = uploader.task.getResource(filePath);
            if (resource.getRequestID() == info.requestId) {
                resource.setPercent(0);
                resource.setRequestCount(uploader.task.getRequestCount());
                // Cancel resets the resource but reports nothing to the listener, so the task
                // report waits on the remaining files.
                resource.setState(0);
            }
        }
    }

    @Override
    public void onSuccess(UploadInfo info, UploadResult result) {
        for (String filePath : uploader.task.getFilePaths()) {
            UploadResource resource = uploader.task.getResource(filePath);
            if (resource.getRequestID() == info.requestId) {
                resource.setPercent(1);
                resource.setCosID(result.vid);
                // 类型14使用资源地址
                if (14 == uploader.task.getType()) {
                    resource.setAccessUrl(result.sourceUrl);
                } else {
                    resource.setAccessUrl(result.accessUrl);
                }
                resource.setRequestCount(uploader.task.getRequestCount());
                resource.setState(2);
            }
        }
        if (uploader.listener != null) {
            if (uploader.task.isAllRequestCountMatched()) {
                // When every resource matches the round, a task whose resources are all done is
                // reported as complete through onPartial; otherwise the task is reported as
                // failing with code 2 and "failed partly".
                if (uploader.task.isAllResourcesDone()) {
                    uploader.listener.onPartial(uploader.task);
                } else {
                    uploader.listener.onFailure(uploader.task, 2, "failed partly");
                }
            }
        }
    }

    @Override
    public void onFailed(UploadInfo info, String error) {
        for (String filePath : uploader.task.getFilePaths()) {
            UploadResource resource = uploader.task.getResource(filePath);
            if (resource.getRequestID() == info.requestId) {
                resource.setPercent(0);
                resource.setRequestCount(uploader.task.getRequestCount());
                resource.setState(-1);
            }
        }
        if (uploader.listener != null) {
            if (uploader.task.isAllRequestCountMatched()) {
                // Failure uses the same code 2 as a partly failed success and passes the media
                // library's error text unchanged.
                uploader.listener.onFailure(uploader.task, 2, error);
            }
        }
    }
}
