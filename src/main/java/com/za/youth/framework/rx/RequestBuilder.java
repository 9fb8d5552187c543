package com.za.youth.framework.rx;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.lang.ref.WeakReference;

/**
 * 请求任务构建类
 *
 */

public class RequestBuilder {
    private WeakReference<LifecycleProvider> contextRef;

    public RequestBuilder(LifecycleProvider lifecycleHost) {
        this.contextRef = new WeakReference<LifecycleProvider>(lifecycleHost);
    }

    public <T> ObservableRequest<T> build(ResultLoader<T> loader) {
        ObservableRequest<T> task = new ObservableRequest<T>();
        task.bindLifecycle(contextRef.get());
        task.setLoader(loader);
        contextRef = null;
        return task;
    }
}
