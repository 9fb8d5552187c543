/*
 * Receives events from Uploader for the task currently being uploaded and turns them into
 * queue-level notifications. Progress events are only re-posted to the main thread. Completion and
 * failure first clear the queue's running flag, so that a later start or runNext call can dequeue
 * again. A completed task of type 1 that asks for server sync goes to UploadQueue.uploadPhotos
 * instead of being reported directly.
 */
package com.za.youth.framework.upload.queue;

import com.za.youth.framework.upload.callback.UploadCallback;
import com.za.youth.framework.upload.model.UploadTask;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

class TaskCallback implements UploadCallback {
    final UploadQueue queue;

    TaskCallback(UploadQueue queue) {
        this.queue = queue;
    }

    @Override
    public void onSuccess(UploadTask task) {
        Observable.just(task)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StartDispatcher(this, task));
    }

    @Override
    public void onPartial(UploadTask task) {
        queue.running = false;

        if (task == null) {
            return;
        }

        // 单张静态图片上传成功后，不需要跟服务器同步；多张静态图片需要跟服务器同步
        if (task.getType() == 1 && task.isNotifyServer()) {
            // The sync result is then reported by UploadSubscriber, not by SuccessDispatcher.
            queue.uploadPhotos(task);
        } else {
            Observable.just(task)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SuccessDispatcher(this, task));
        }
    }

    @Override
    public void onFailure(UploadTask task, int code, String message) {
        queue.running = false;
        Observable.just(task)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FailureDispatcher(this, task, code, message));
    }
}
