/*
 * Wraps an error code and message so a ResultCallback's onError runs later as a Runnable;
 * MainThreadDispatcher.postError queues it on the main-looper handler, where run delivers both
 * values.
 */
package com.talreren.android.im.business.async;

import com.talreren.android.im.business.callback.ResultCallback;

class ErrorNotifier implements Runnable {
    final MainThreadDispatcher dispatcher;
    final ResultCallback callback;
    final int code;
    final String message;

    ErrorNotifier(MainThreadDispatcher dispatcher, ResultCallback callback, int code, String message) {
        this.dispatcher = dispatcher;
        this.callback = callback;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        callback.onError(code, message);
    }
}
