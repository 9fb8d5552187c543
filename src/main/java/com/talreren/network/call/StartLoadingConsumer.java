package com.talreren.network.call;

import com.talreren.network.manager.CallbackObserver;

import f.a.a.b_2;
import f.a.c.f_2;

/**
 * Runs on subscription in the sync branch of RequestCall; a disposed subscription skips
 * notifyFinish, which calls the callback's onStart.
 */
class StartLoadingConsumer implements f_2<b_2> {

    final RequestCall call;
    final CallbackObserver observer;

    StartLoadingConsumer(RequestCall call, CallbackObserver observer) {
        this.call = call;
        this.observer = observer;
    }

    @Override
    public void accept(b_2 disposable) throws Exception {
        // 使用Disposable.isDisposed()来监听请求是否被取消
        if (disposable.isDisposed()) {
            return;
        }
        observer.notifyFinish();
    }
}
