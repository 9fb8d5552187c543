package com.za.youth.framework.rx;

/**
 * 接口回复
 *
 */

public class ResultCallback<T> {
    /**
     * 成功的回调
     *
     * @param result 请求结果
     */
    public void onSuccess(T result) {
    }

    /**
     * 失败的回调
     *
     * @param e 错误栈
     */
    public void onError(Throwable e) {
        onTerminate();
    }

    /**
     * 完成的回调
     */
    public void onComplete() {
        onTerminate();
    }

    /**
     * 开始的回调
     */
    public void onStart() {

    }

    /**
     * 终止的回调,可能是错误导致，或正常执行完成导致，是一个兜底的方法
     */
    public void onTerminate() {

    }
}
