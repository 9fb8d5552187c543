package com.za.youth.framework.rx;

/**
 * 结果加载器
 */
public abstract class ResultLoader<T> {
    /**
     * 加载方法
     *
     * @return 本次加载结果
     */
    public abstract T load();
}
