package com.talreren.android.im.business.callback;

/**
 * Unlike ResultCallback, a failure also hands back the entity involved.
 */
public interface StatusCallback<T> {

    /**
     * 请求成功回调
     *
     * @param entity 实体对象
     */
    void onSuccess(final T entity);

    /**
     * 请求失败回调
     *
     * @param errorCode    错误码
     * @param errorMessage 错误信息
     * @param t 实体对象
     */
    void onFailure(final T t, final int errorCode, final String errorMessage);
}
