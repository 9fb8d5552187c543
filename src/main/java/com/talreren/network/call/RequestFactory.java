/*
 * Creates RequestCall objects that all share the lifecycle provider given here. Each call wraps
 * the given observable and keeps the defaults: sync off and a retry count of 3.
 */
package com.talreren.network.call;

import com.trello.rxlifecycle2.LifecycleProvider;
import io.reactivex.Observable;

public class RequestFactory {

    private LifecycleProvider provider;

    public RequestFactory(LifecycleProvider provider) {
        this.provider = provider;
    }

    public <T> RequestCall<T> createCall(Observable<T> observable) {
        RequestCall<T> call = new RequestCall<>();
        call.setObservable(observable);
        call.setProvider(provider);
        return call;
    }

}
