package com.talreren.network.call;

import com.talreren.network.manager.CallbackObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Runs on subscription in the sync branch of RequestCall; a disposed subscription skips
 * notifyStart, which calls the callback's onStart.
 */
class StartLoadingConsumer implements Consumer<Disposable> {

    final RequestCall call;
    final CallbackObserver observer;

    StartLoadingConsumer(RequestCall call, CallbackObserver observer) {
        this.call = call;
        this.observer = observer;
    }

    @Override
    public void accept(Disposable disposable) throws Exception {
        // 使用Disposable.isDisposed()来监听请求是否被取消
        if (disposable.isDisposed()) {
            return;
        }
        observer.notifyStart();
    }
}
