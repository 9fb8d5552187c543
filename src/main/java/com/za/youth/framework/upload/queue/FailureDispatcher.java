/*
 * Delivers a task failure, first to every registered queue listener and then to the single
 * deprecated queue listener, passing the code and message captured at construction. TaskCallback
 * subscribes it on the Android main thread, so listeners are called there.
 */
package com.za.youth.framework.upload.queue;

import com.za.youth.framework.upload.callback.UploadCallback;
import com.za.youth.framework.upload.model.UploadTask;

class FailureDispatcher implements io.reactivex.functions.Consumer<UploadTask> {
    final TaskCallback owner;
    final UploadTask task;
    final int code;
    final String message;

    FailureDispatcher(TaskCallback owner, UploadTask task, int code, String message) {
        this.owner = owner;
        this.task = task;
        this.code = code;
        this.message = message;
    }

    @Override
    public void accept(UploadTask task) {
        for (UploadCallback listener : owner.queue.listeners) {
            listener.onFailure(this.task, code, message);
        }
        if (owner.queue.listener != null) {
            owner.queue.listener.onFailure(task, code, message);
        }
    }
}
