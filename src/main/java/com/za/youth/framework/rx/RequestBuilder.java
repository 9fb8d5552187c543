/*
 * Holds a lifecycle host weakly until build creates an ObservableRequest bound to that host and to
 * the given loader.
 */
package com.za.youth.framework.rx;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.lang.ref.WeakReference;

/**
 * 请求任务构建类
 *
 */

public class RequestBuilder {
    private WeakReference<LifecycleProvider> lifecycleHostRef;

    public RequestBuilder(LifecycleProvider lifecycleHost) {
        this.lifecycleHostRef = new WeakReference<LifecycleProvider>(lifecycleHost);
    }

    public <T> ObservableRequest<T> build(ResultLoader<T> loader) {
        ObservableRequest<T> task = new ObservableRequest<T>();
        // If the host was null or has been collected, get returns null and the request runs
        // without a lifecycle binding.
        task.bindLifecycle(lifecycleHostRef.get());
        task.setLoader(loader);
        // The reference is dropped after building, so each builder serves a single build call.
        lifecycleHostRef = null;
        return task;
    }
}
