/*
 * Carries a result so a ResultCallback's onSuccess runs later as a Runnable; postSuccess queues it
 * on the main-thread handler, where run hands over the stored result.
 */
package com.talreren.android.im.business.async;

import com.talreren.android.im.business.callback.ResultCallback;

class SuccessNotifier implements Runnable {
    final MainThreadDispatcher dispatcher;
    final ResultCallback callback;
    final Object result;

    SuccessNotifier(MainThreadDispatcher dispatcher, ResultCallback callback, Object result) {
        this.dispatcher = dispatcher;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.onSuccess(result);
    }
}
