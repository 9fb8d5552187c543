/*
 * Turns upload queue callbacks into the upload stream. A partial result emits the uploaded path of
 * each requested local path as one list; a failure ends the stream with the queue's message.
 */
package com.za.youth.ui.identification.presenter;

import android.text.TextUtils;

import com.za.youth.framework.upload.callback.UploadCallback;
import com.za.youth.framework.upload.model.UploadTask;

import com.talreren.log.Logger;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

class ImageUploadListener implements UploadCallback {
    final ImageUploadSource source;
    final ObservableEmitter emitter;

    ImageUploadListener(ImageUploadSource source, ObservableEmitter emitter) {
        this.source = source;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(UploadTask task) {

    }

    @Override
    public void onPartial(UploadTask task) {
        List<String> path = new ArrayList<>();
        // source.paths is a raw List cast to strings; paths with no resource in the task, or with
        // an empty uploaded path, are skipped.
        for (String idx : (List<String>) source.paths) {
            if (task.getResource(idx) != null) {
                String imgPath = task.getResource(idx).getUploadedPath();
                if (!TextUtils.isEmpty(imgPath)) {
                    path.add(imgPath);
                }
                Logger.error("twj124", "[onSuccess] path:" + imgPath);
            }
        }
        // Example: with three local paths, where one has no resource and one has an empty uploaded
        // path, a one-element list is emitted. If no path remains, the stream errors instead.
        if (path.size() > 0) {
            Logger.error("twj124", "[onSuccess] upload image success");
            emitter.onNext(path);
        } else {
            Logger.error("twj124", "[onSuccess] upload image failed");
            emitter.onError(new Exception("no file found"));
        }
    }

    @Override
    public void onFailure(UploadTask task, int code, String msg) {
        emitter.onError(new Exception(msg));
    }
}
