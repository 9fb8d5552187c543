package com.renvovia.base;

import android.content.Context;
import android.os.Bundle;

public interface BasicContract {

    /**
     * 初始化所有的数据结构
     */
    void initData();

    /**
     * 初始化回调监听
     */
    void initListeners();

    /**
     * 初始化创建时需要的预加载参数
     *
     * @param savedInstanceState 预处理的bundle
     */
    void onPreCreate(Bundle savedInstanceState);

    /**
     * 获取当前需要显示的视图的id
     *
     * @return 当前需要显示的视图的id
     */
    int getLayoutId();

    /**
     * BasicFragment throws when detached; BasicPopupFragment returns null before it is attached.
     */
    Context context();
}
