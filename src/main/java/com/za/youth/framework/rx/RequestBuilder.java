package com.za.youth.framework.rx;

import e.e.a.e_2;

import java.lang.ref.WeakReference;

/**
 * 请求任务构建类
 *
 */

public class RequestBuilder {
    private WeakReference<e_2> contextRef;

    public RequestBuilder(e_2 lifecycleHost) {
        this.contextRef = new WeakReference<e_2>(lifecycleHost);
    }

    public <T> ObservableRequest<T> build(ResultLoader<T> loader) {
        ObservableRequest<T> task = new ObservableRequest<T>();
        task.bindLifecycle(contextRef.get());
        task.setLoader(loader);
        contextRef = null;
        return task;
    }
}
