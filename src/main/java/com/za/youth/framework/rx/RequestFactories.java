/*
 * Entry points that create a RequestBuilder, with or without a lifecycle host.
 */
package com.za.youth.framework.rx;

import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * 任务构建工厂类
 *
 */

public class RequestFactories {

    /**
     * 创建新的任务
     * 该创建方式不自动绑定生命周期
     */
    public static RequestBuilder newFactory() {
        // A null host reaches applyLifecycle as null, so the request is never ended by a lifecycle
        // event.
        return newFactoryFor(null);
    }

    /**
     * 创建新的任务工厂,根据传入的对象绑定生命周期
     * 即当传入的是Activity时,自动绑定到Activity的生命周期;传入fragment时,绑定fragment生命周期
     *
     * @param host 生命周期宿主
     */
    public static RequestBuilder newFactoryFor(LifecycleProvider host) {
        return new RequestBuilder(host);
    }
}
