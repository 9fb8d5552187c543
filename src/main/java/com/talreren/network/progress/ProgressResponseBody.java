/*
 * ResponseBody that passes length and type through from the original body but reads through a
 * ProgressForwardingSource. As a result every byte read updates the task's progress and tells the
 * listener. The wrapper that sends progress and errors to the listener is created once and reused
 * by source().
 */
package com.talreren.network.progress;

import okio.Source;
import okio.BufferedSource;
import okio.Okio;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

public class ProgressResponseBody extends ResponseBody {

    ApiRequest task;

    private ResponseBody originalBody;
    private ProgressListener listener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ApiRequest task, ResponseBody originalBody, ProgressListener callback) {
        this.task = task;
        this.originalBody = originalBody;
        this.listener = callback;
    }

    final void notifyError(String message) {
        listener.onError(message);
    }

    public Source wrapSource(Source source) {
        return new ProgressForwardingSource(this, source);
    }

    @Override
    public long contentLength() {
        return originalBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return originalBody.contentType();
    }

    @Override
    public BufferedSource source() {
        // Cached so repeated source() calls share one buffer; a second wrapper would count the
        // same bytes twice.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(originalBody.source()));
        }
        return bufferedSource;
    }

    final void notifyProgress(long progress, long length) {
        // done is true once progress reaches length; for example, 2048 of 2048 gives true. A
        // length of 0 reports done on every call.
        listener.onProgress(progress, length, progress >= length);
    }

    public interface ProgressListener {
        void onProgress(long progress, long total, boolean done);

        void onError(String e);
    }

}
