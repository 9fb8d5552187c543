package com.talreren.network.call;

import com.talreren.network.lifecycle.LifecycleHelper;

import e.e.a.e_2;
import f.a.r;

public class RequestConfig {

    e_2 provider;

    protected boolean sync = false;


    public RequestConfig setProvider(e_2 provider) {
        this.provider = provider;
        return this;
    }

    public RequestConfig setSync(boolean sync) {
        this.sync = sync;
        return this;
    }

    /**
     * Binds the observable to the stored provider through LifecycleHelper; the provider may still
     * be null.
     */
    protected <T> r<T> applyTransform(r<T> observable) {
        return LifecycleHelper.bind(observable, provider);
    }

}
