/*
 * Gives the host static calls split across two singletons: the ImManager in this package holds the
 * context, config and database session, while the ImManager imported from the manager package
 * receives the event listener, the login user, logout, and the chat and session listeners. init
 * sets the config before it registers the listener. Reads of config, platform and context go to
 * this package's singleton.
 */
package com.talreren.android.im.business;

import android.content.Context;

import com.talreren.android.im.business.callback2.DataListener;
import com.talreren.android.im.business.callback2.EventListener;
import com.talreren.android.im.business.callback2.SessionListener;
import com.talreren.android.im.business.config.ImConfig;
import com.talreren.android.im.business.manager.ImManager;

/**
 * Static entry point over ImManager and manager.ImManager. Call init before anything that opens the
 * database, including constructing the stores.
 */
public class ImFacade {


    /**
     * 初始化配置信息
     */
    public static void init(Context context, ImConfig config, EventListener eventListener) {
        // 初始化配置信息
        com.talreren.android.im.business.ImManager.getInstance().init(context, config);

        // 设置回调监听
        ImManager.getInstance().setListener(eventListener);
    }

    /**
     * 获取当前配置信息
     *
     * @return 配置信息
     */
    public static ImConfig getConfig() {

        // Returns a DefaultImConfig until init replaces it, and afterwards whatever init was
        // given, null included.
        return com.talreren.android.im.business.ImManager.getConfig();
    }

    /**
     * 获取当前用户 id
     *
     * @return 当前用户 id
     */
    public static long getLoginUserId() {

        // Answered by the manager-package singleton, not by the one holding the config.
        return ImManager.getLoginUserId();
    }

    /**
     * 获取当前平台码
     */
    public static int getPlatform() {

        // Yields 17 when the config is null, the same value DefaultImConfig returns as 0x11.
        return com.talreren.android.im.business.ImManager.getPlatformCode();
    }

    /**
     * 重置 IM 信息
     */
    public static void logout() {

        ImManager.getInstance().reset();
    }

    /**
     * 设置登录用户
     */
    public static void setLoginUserId(long userId) {

        ImManager.getInstance().start(userId);
    }

    /**
     * 添加聊天监听
     */
    public static void addChatListener(DataListener dataListener) {

        ImManager.getInstance().addListener(dataListener);
    }

    /**
     * 移除聊天监听
     */
    public static void removeChatListener(DataListener dataListener) {

        ImManager.getInstance().removeListener(dataListener);
    }

    /**
     * 获取 context
     */
    public static Context getContext() {

        // Returns null until init stores a context.
        return com.talreren.android.im.business.ImManager.getContext();
    }

    /**
     * 添加会话监听
     */
    public static void addSessionListener(SessionListener sessionListener) {
        ImManager.getInstance().addListener(sessionListener);
    }

    /**
     * 移除会话监听
     */
    public static void removeSessionListener(SessionListener sessionListener) {
        ImManager.getInstance().removeListener(sessionListener);
    }

}
