/*
 * Forwards a task's onSuccess event, which MediaCallback raises on upload progress, to every
 * registered queue listener and then to the single queue listener, on the Android main thread that
 * TaskCallback observes on.
 */
package com.za.youth.framework.upload.queue;

import com.za.youth.framework.upload.callback.UploadCallback;
import com.za.youth.framework.upload.model.UploadTask;

class StartDispatcher implements io.reactivex.functions.Consumer<UploadTask> {
    final UploadTask task;
    final TaskCallback owner;

    StartDispatcher(TaskCallback owner, UploadTask task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void accept(UploadTask task) {
        for (UploadCallback listener : owner.queue.listeners) {
            listener.onSuccess(this.task);
        }
        if (owner.queue.listener != null) {
            owner.queue.listener.onSuccess(task);
        }
    }
}
