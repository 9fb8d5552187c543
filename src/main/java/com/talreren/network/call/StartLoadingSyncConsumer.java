package com.talreren.network.call;

import com.talreren.network.manager.CallbackObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Used by the non-sync branch of RequestCall; like StartLoadingConsumer, it does nothing once
 * disposed, else notifyStart triggers onStart.
 */
class StartLoadingSyncConsumer implements Consumer<Disposable> {

    final RequestCall call;
    final CallbackObserver observer;

    StartLoadingSyncConsumer(RequestCall call, CallbackObserver observer) {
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
