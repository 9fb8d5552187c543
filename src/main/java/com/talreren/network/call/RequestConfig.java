/*
 * Holds the lifecycle provider and sync flag for a request call. applyTransform passes the
 * observable to LifecycleHelper.bind with whatever provider is stored at that moment, so
 * setProvider must be called before subscribing.
 */
package com.talreren.network.call;

import com.talreren.network.lifecycle.LifecycleHelper;

import com.trello.rxlifecycle2.LifecycleProvider;
import io.reactivex.Observable;

public class RequestConfig {

    LifecycleProvider provider;

    protected boolean sync = false;


    public RequestConfig setProvider(LifecycleProvider provider) {
        this.provider = provider;
        return this;
    }

    public RequestConfig setSync(boolean sync) {
        this.sync = sync;
        return this;
    }

    protected <T> Observable<T> applyTransform(Observable<T> observable) {
        return LifecycleHelper.bind(observable, provider);
    }

}
