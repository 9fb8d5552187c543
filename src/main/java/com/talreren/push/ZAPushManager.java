package com.talreren.push;

import com.talreren.push.igexin.IgexinPushManager;

/**
 * init 初始化接口
 * getClientId 获取clientId
 * bindAlias 绑定用户
 * unBindAlias 解绑用户
 * turnOffPush 关闭推送
 * turnOnPush 开启推送
 * setPushTime 设置推送时间
 * isPushTurnedOn 是否已经打开推送
 */
public abstract class ZAPushManager implements IPushManager{
    private static volatile ZAPushManager instance;

    /**
     * Package-private, so outside callers go through ZAPush.getPush. Always returns an
     * IgexinPushManager, created at most once.
     */
    static ZAPushManager getInstance() {
        if (instance == null) {
            synchronized (ZAPushManager.class) {
                if (instance == null) {
                    instance = new IgexinPushManager();
                }
            }
        }
        return instance;
    }
}
