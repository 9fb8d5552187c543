package com.talreren.network.lifecycle;

import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;

public class LifecycleHelper {

    /**
     * Ends the observable with the provider's lifecycle; without a provider it is returned as is.
     */
    public static <T> Observable<T> bind(Observable<T> observable, LifecycleProvider provider) {
        if (provider == null || observable == null) {
            return observable;
        }
        return observable.compose(provider.<T>bindToLifecycle());
    }
}
