/*
 * Delivers results, errors and other commands to the Android main thread by posting Runnables to
 * one Handler bound to the main looper. Subclasses call the protected post methods from any
 * thread, and a null callback or command is silently ignored.
 */
package com.talreren.android.im.business.async;

import android.os.Handler;
import android.os.Looper;

import com.talreren.android.im.business.callback.ResultCallback;

public class MainThreadDispatcher<T> {
    protected Handler handler = new Handler(Looper.getMainLooper());

    protected void postSuccess(ResultCallback<T> callback, T result) {
        if (callback == null) {
            return;
        }
        handler.post(new SuccessNotifier(MainThreadDispatcher.this, callback, result));
    }

    public void cancel() {
        if (handler != null) {
            // A null token removes every pending callback and message on this handler, so queued
            // notifications that have not run yet are dropped.
            handler.removeCallbacksAndMessages(null);
        }
    }

    protected void postError(ResultCallback<T> callback, int code, String message) {
        if (callback == null) {
            return;
        }
        handler.post(new ErrorNotifier(MainThreadDispatcher.this, callback, code, message));
    }

    protected void post(Runnable command) {
        if (command == null) {
            return;
        }

        handler.post(command);
    }
}
