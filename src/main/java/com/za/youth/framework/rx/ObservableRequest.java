/*
 * Wraps a ResultLoader in an Observable, optionally ties it to an Activity or Fragment lifecycle,
 * and runs it on the chosen schedulers, forwarding events to a ResultCallback through
 * CallbackObserver. Instances come from RequestBuilder, which calls bindLifecycle and setLoader
 * before the caller subscribes. StartAction calls back into CallbackObserver to report the start.
 */
package com.za.youth.framework.rx;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx请求任务
 */

public class ObservableRequest<T> {
    /**
     * Nothing here changes this flag, so the loader runs on the io scheduler.
     */
    private boolean subscribeOnMain = false;
    private boolean observeOnMain = true;
    private LifecycleProvider lifecycleHost;
    private Observable<T> observable;

    public ObservableRequest<T> bindLifecycle(LifecycleProvider host) {
        this.lifecycleHost = host;
        return this;
    }

    public ObservableRequest<T> setLoader(ResultLoader<T> loader) {
        LoaderObservable loaderObservable = new LoaderObservable(this, loader);
        this.observable = Observable.create(loaderObservable);
        return this;
    }

    public ObservableRequest<T> setObserveOnMain(boolean observeOnMain) {
        this.observeOnMain = observeOnMain;
        return this;
    }

    public void subscribe(ResultCallback<T> callback) {
        final CallbackObserver<T> subscriber = new CallbackObserver<>(callback);
        observable = applyLifecycle(observable);
        // The first subscribeOn picks the thread for the loader, and the second picks the thread
        // that runs doOnSubscribe. With the defaults, load runs on io, while onStart, onSuccess,
        // onComplete and onError run on the main thread.
        observable.subscribeOn(subscribeOnMain ? AndroidSchedulers.mainThread() : Schedulers.io())
                .doOnSubscribe(new StartAction(this, subscriber))
                .subscribeOn(observeOnMain ? AndroidSchedulers.mainThread() : Schedulers.io())
                .unsubscribeOn(subscribeOnMain ? AndroidSchedulers.mainThread() : Schedulers.io())
                .observeOn(observeOnMain ? AndroidSchedulers.mainThread() : Schedulers.io())
                .subscribe(subscriber);
    }

    private Observable<T> applyLifecycle(Observable<T> observable) {
        if (lifecycleHost == null) return observable;

        // Activity hosts end the stream at DESTROY, and both support and framework Fragment hosts
        // at their DESTROY event; any other provider gets no binding.
        if (lifecycleHost instanceof Activity) {
            return observable.compose(lifecycleHost.bindUntilEvent(ActivityEvent.DESTROY));
        }

        if (lifecycleHost instanceof Fragment || lifecycleHost instanceof android.app.Fragment) {
            return observable.compose(lifecycleHost.bindUntilEvent(FragmentEvent.DESTROY));
        }

        return observable;
    }

    /**
     * 包装回调处理,执行逻辑顺序:start->complete/Error->terminate
     */
    public static class CallbackObserver<T> extends io.reactivex.observers.DisposableObserver<T> {
        private ResultCallback<T> callback;

        CallbackObserver(ResultCallback<T> callback) {
            this.callback = callback;
        }

        /**
         * Called by StartAction on subscription. With ResultCallback's defaults, the sequence is
         * onStart, onSuccess, then onComplete or onError, each of which calls onTerminate.
         */
        public void notifyStart() {
            if (callback != null) callback.onStart();
        }

        @Override
        public void onComplete() {
            if (callback != null) callback.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            if (callback != null) callback.onError(e);
        }

        @Override
        public void onNext(T t) {
            if (callback != null) callback.onSuccess(t);
        }
    }
}
