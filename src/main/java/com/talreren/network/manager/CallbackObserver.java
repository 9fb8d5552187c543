/*
 * Turns RxJava observer events into ApiCallback calls, and skips every event when the callback is
 * null. Both completion and error are followed by onCancel, so onCancel signals the end of a
 * request either way. The cancelled flag is only stored here and returned by its getter.
 */
package com.talreren.network.manager;

import com.talreren.network.ApiCallback;

public class CallbackObserver<T> extends io.reactivex.observers.DisposableObserver<T> {

    private ApiCallback<T> callback;

    private boolean cancelled;

    public CallbackObserver(ApiCallback<T> mCallback) {
        this.callback = mCallback;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public boolean getCancelled() {
        return cancelled;
    }

    /**
     * StartLoadingConsumer and StartLoadingSyncConsumer call this from doOnSubscribe; it does
     * nothing once the subscription is disposed.
     */
    public void notifyStart() {
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public void onComplete() {
        if (callback != null) {
            callback.onComplete();
            callback.onCancel();
        }
    }

    @Override
    public void onError(Throwable e) {
        // The stack trace is printed even when there is no callback.
        e.printStackTrace();
        if (callback != null) {
            callback.onError(e);
            callback.onCancel();
        }
    }

    @Override
    public void onNext(T t) {
        if (callback != null) {
            callback.onNext(t);
        }
    }
}
