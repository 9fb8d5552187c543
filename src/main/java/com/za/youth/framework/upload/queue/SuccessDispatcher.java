/*
 * Forwards a finished task as onPartial to every registered queue listener and then to the single
 * queue listener. TaskCallback uses it for tasks that need no server sync, after switching to the
 * main thread.
 */
package com.za.youth.framework.upload.queue;

import com.za.youth.framework.upload.callback.UploadCallback;
import com.za.youth.framework.upload.model.UploadTask;

class SuccessDispatcher implements io.reactivex.functions.Consumer<UploadTask> {
    final TaskCallback owner;
    final UploadTask task;

    SuccessDispatcher(TaskCallback owner, UploadTask task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void accept(UploadTask task) {
        for (UploadCallback listener : owner.queue.listeners) {
            listener.onPartial(this.task);
        }
        if (owner.queue.listener != null) {
            owner.queue.listener.onPartial(task);
        }
    }
}
