package com.talreren.push.config;

import android.content.Context;

/**
 * Set through ZAPush.config. onReceive runs only for payloads whose package passes
 * checkPackageName.
 */
public interface IConfig {

    /**
     * 是否显示日志
     * @return
     */
    boolean isShowLog();

    /**
     * 接收消息的回调方法
     * @param context
     * @param msg   消息内容
     * @param type  推送类型
     */
    void onReceive(Context context, String msg, String type);


    /**
     * 包名合法校验接口
     * @param context
     * @param pkgName
     * @return
     */
    boolean checkPackageName(Context context, String pkgName);
}
