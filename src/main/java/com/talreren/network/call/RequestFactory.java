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
        // Cleared after the first call, so later calls from this factory get a null provider.
        provider = null;
        return call;
    }

    /**
     * The forms that callers use for createCall.
     */
    public <T> RequestCall<T> request(Observable<T> observable) {
        return createCall(observable);
    }

    public <T> RequestCall<T> api(Observable<T> observable) {
        return createCall(observable);
    }

    public <T> RequestCall<T> call(Observable<T> observable) {
        return createCall(observable);
    }

    public <T> RequestCall<T> observable(Observable<T> observable) {
        return createCall(observable);
    }

    public <T> RequestCall<T> load(Observable<T> observable) {
        return createCall(observable);
    }

    public <T> RequestCall<T> newCall(Observable<T> observable) {
        return createCall(observable);
    }

}
