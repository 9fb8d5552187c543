package com.talreren.network.call;

import e.e.a.e_2;
import f.a.r;

public class RequestFactory {

    private e_2 provider;

    public RequestFactory(e_2 provider) {
        this.provider = provider;
    }

    public <T> RequestCall<T> createCall(r<T> observable) {
        RequestCall<T> call = new RequestCall<>();
        call.setObservable(observable);
        call.setProvider(provider);
        // Cleared after the first call, so later calls from this factory get a null provider.
        provider = null;
        return call;
    }

}
