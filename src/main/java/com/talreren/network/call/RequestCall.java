/*
 * Runs a request observable and sends its results to an ApiCallback through a CallbackObserver. On
 * subscribe the observable is first bound to the lifecycle provider, then given a start hook that
 * calls onStart and a RetryFunction built from retryCount. The sync flag chooses the threading:
 * with sync on, nothing switches threads; with it off, work runs on the io scheduler and results
 * come back on the Android main thread.
 */
package com.talreren.network.call;

import com.talreren.network.ApiCallback;
import com.talreren.network.RetryFunction;
import com.talreren.network.manager.CallbackObserver;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Api请求类
 *
 */

public class RequestCall<T> extends RequestConfig {

    private Observable<T> observable;

    /**
     * Passed unchanged to RetryFunction on each subscribe; setRetryCount must come before
     * subscribe to take effect.
     */
    private int retryCount = 3;

    public RequestCall setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public RequestCall setObservable(Observable<T> observable) {
        this.observable = observable;
        return this;
    }

    public RequestCall<T> withSync(boolean sync) {
        super.setSync(sync);
        return this;
    }

    /**
     * 设置请求的回调等
     *
     * @param mCallback 请求回调
     */
    @SuppressWarnings("unchecked")
    public void subscribe(ApiCallback<T> mCallback) {
        CallbackObserver<T> observer = new CallbackObserver<>(mCallback);
        // The field itself is replaced with the lifecycle-bound observable, so a second subscribe
        // on the same call binds it again.
        observable = applyTransform(observable);
        // With no subscribeOn or observeOn here, the source is subscribed on the caller's thread
        // and results arrive wherever the source emits.
        if (sync) {
            observable.doOnSubscribe(new StartLoadingConsumer(this, observer))
                    .retryWhen(new RetryFunction(observer, retryCount))
                    .subscribe(observer);
        } else {
            // The first subscribeOn(io) decides where the source runs. The later
            // subscribeOn(mainThread) makes the doOnSubscribe hook, and so onStart, run on the
            // main thread.
            observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(new StartLoadingSyncConsumer(this, observer))
                    // 回到主线程，操作UI
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(Schedulers.io())
                    //执行结果
                    .observeOn(AndroidSchedulers.mainThread())
                    //网络请求失败，重试
                    .retryWhen(new RetryFunction(observer, retryCount))
                    .subscribe(observer);
        }

    }
}
