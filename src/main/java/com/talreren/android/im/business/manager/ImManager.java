/*
 * Singleton that starts, restarts and tears down the IM SDK connection, and through which messages
 * are sent and listeners registered. start records the user id and asks IpPool for a server
 * address; the reused ImStartCallback then calls connectSdk, which hands the login user and
 * address to the SDK client and starts it. SDK events come back through ImEventListener,
 * registered in the constructor, which uses the package-private dispatcher, ipPool, listener and
 * running fields and can call restart. Listener add and remove methods delegate to the
 * MessageDispatcher.
 */
package com.talreren.android.im.business.manager;

import android.content.Context;

import com.talreren.android.im.business.ImFacade;
import com.talreren.android.im.business.callback.ValueCallback;
import com.talreren.android.im.business.callback2.Callback;
import com.talreren.android.im.business.callback2.ConnectionListener;
import com.talreren.android.im.business.callback2.DataListener;
import com.talreren.android.im.business.callback2.EventListener;
import com.talreren.android.im.business.callback2.MessageListener;
import com.talreren.android.im.business.callback2.SessionListener;
import com.talreren.android.im.business.config.ImConfig;
import com.talreren.android.im.business.dispatch.MessageDispatcher;
import com.talreren.android.im.business.model.message.ChatMessage;
import com.talreren.android.im.business.monitor.MonitorBroadcaster;
import com.talreren.android.im.business.util.ImLogger;
import com.talreren.im.api.ImClient;
import com.talreren.im.api.state.ConnectionState;
import com.talreren.im.api.state.DataMessage;
import com.talreren.im.api.state.LoginInfo;
import com.talreren.im.api.state.ServerInfo;
import com.talreren.im.util.JsonUtil;

public class ImManager {

    static final String TAG = "f";

    /**
     * Cached user id; 0 means unknown, and getLoginUserId fills it from the config on demand.
     */
    private long loginUserId = 0L;
    /**
     * 上下文
     */
    private Context context;

    /**
     * 监听管理
     */
    MessageDispatcher dispatcher;

    IpPool ipPool;

    private ImManager() {
        context = ImFacade.getContext();
        dispatcher = new MessageDispatcher();
        ipPool = new IpPool();
        registerListeners();
    }

    /**
     * 用户信息
     *
     * @return LoginInfo
     */
    final LoginInfo getLoginUser() {
        // Returns null when no config has been set, after logging an error.
        ImConfig config = ImFacade.getConfig();
        if (config == null) {
            ImLogger.error(TAG, "没有配置IM，应当执行：ZAIM.config");
            return null;
        }
        return config.getLoginInfo();
    }

    /**
     * sdk对象
     *
     * @return ImClient
     */
    private ImClient getSdkClient() {
        return ImClient.getInstance(getContext());
    }

    final void restart() {
        ImLogger.info(TAG, "IM 重新启动　restart()");
        // getLoginUserId also copies a positive id from the config into loginUserId, so start
        // receives that same value; e.g. after reset sets it to 0 with the config still holding
        // 42, restart starts user 42.
        if (getLoginUserId() > 0) {
            start(loginUserId);
        } else {
            ImLogger.error(TAG, "loginUserId 为空 启动 IM 失败！");
            MonitorBroadcaster.sendMonitorEvent(6, "重新启动IM失败", "loginUserId 为空 启动 IM 失败！");
        }
    }

    private void registerListeners() {
        getSdkClient().setCallback(new ImEventListener(this));
    }

    public static ImManager getInstance() {
        // Double-checked locking: the volatile instance field lets the first unsynchronized check
        // see a fully built manager, and the second check inside the lock stops two threads from
        // both constructing one.
        if (instance == null) {
            synchronized (ImManager.class) {
                if (instance == null) {
                    instance = new ImManager();
                }
            }
        }
        return instance;
    }

    public static long getLoginUserId() {
        long userId = getInstance().loginUserId;
        if (userId > 0) {
            return userId;
        }

        // Falls back to the config's user id when none is cached; returns 0 when neither source
        // has a positive id.
        ImConfig config = ImFacade.getConfig();
        if (config != null) {
            userId = config.getUserId();
            if (userId > 0) {
                getInstance().loginUserId = userId;
                return userId;
            }
        }
        return 0;
    }

    /**
     * 获取上下文
     *
     * @return Context
     */
    private Context getContext() {
        if (null == context) {
            context = ImFacade.getContext();
        }
        return context;
    }

    public void sendInstruction(DataMessage instruction) {
        MonitorBroadcaster.sendMonitorEvent(3, "发送指令消息", JsonUtil.toJson(instruction));
        getSdkClient().sendInstruction(instruction);
    }

    /**
     * Set to true by reset and on a successful login.
     */
    boolean running = true;
    /**
     * 管理器
     */
    private static volatile ImManager instance;
    /**
     * Created on the first start and reused, so every start passes the same ImStartCallback to
     * IpPool.
     */
    private ValueCallback<ServerInfo> connectCallback;

    /**
     * Synchronized on the manager, so two resets can't run at once; KickOutTask also calls it on
     * the main thread. Clearing the pool makes the next start skip the cached address and request
     * the config again, and loginUserId at 0 makes a later restart fall back to the config's user
     * id.
     */
    public synchronized void reset() {

        running = true;

        loginUserId = 0;

        if (ipPool != null) {
            ipPool.reset();
        }

        if (dispatcher != null) {
            dispatcher.clear();
        }

        getSdkClient().release();
    }

    /**
     * Only one EventListener is held; setting another replaces it, and null turns these
     * notifications off because every use checks for null first.
     */
    EventListener listener;
    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    public void removeListener(SessionListener listener) {
        dispatcher.removeSessionListener(listener);
    }

    /**
     * 取消单聊消息的订阅
     *
     * @param userId long
     */
    public void unsubscribeUser(long userId) {
        dispatcher.removeP2PCallback(userId);
    }

    /**
     * 取消当前群消息的订阅
     */
    public void unsubscribeGroup(String key) {
        dispatcher.removeGroupCallback(key);
    }

    /**
     * 移除消息回调
     */
    public void removeListener(Callback<ChatMessage> callback) {
        dispatcher.removeCallback(callback);
    }

    public ConnectionState getConnectStatus() {
        return getSdkClient().getState();
    }

    /**
     * 登录sdk
     *
     * @param mLoginUser LoginInfo
     */
    void connectSdk(LoginInfo mLoginUser, ServerInfo serverInfo) {

        // The monitor event tolerates a null user or address, logging 0 and "null" instead.
        MonitorBroadcaster.sendMonitorEvent(6, "启动IM SDK连接", "用户ID:" +
                (mLoginUser == null ? 0L : mLoginUser.uid) +
                "\n服务器:" + (serverInfo == null ? "null" : serverInfo.ip + ":" + serverInfo.port));

        getSdkClient().setUserInfo(mLoginUser);

        getSdkClient().setConfig(serverInfo);

        // The login user and server are set before start begins connecting.
        getSdkClient().start();
    }

    /**
     * 发送聊天消息
     *
     * @param chatData DataMessage
     */
    public void sendChat(DataMessage chatData) {
        MonitorBroadcaster.sendMonitorEvent(4, "发送聊天消息", JsonUtil.toJson(chatData));
        getSdkClient().sendChat(chatData);
    }

    /**
     * 连接监听
     *
     * @param connect ConnectionListener
     */
    public void addListener(ConnectionListener connect) {
        dispatcher.addConnectionListener(connect);
    }

    public void removeListener(ConnectionListener connect) {
        dispatcher.removeConnectionListener(connect);
    }

    public void removeListener(DataListener listener) {
        dispatcher.removeDataListener(listener);
    }

    public void addListener(DataListener listener) {
        dispatcher.addDataListener(listener);
    }

    /**
     * @param id       long
     * @param listener Callback
     */
    public void addListener(long id, Callback<ChatMessage> listener) {
        dispatcher.addP2PCallback(id, listener);
    }

    public void addListener(String id, Callback<ChatMessage> listener) {
        dispatcher.addGroupCallback(id, listener);
    }

    public void addListener(Callback<ChatMessage> listener) {
        dispatcher.addCallback(listener);
    }

    public void checkConnection(String extra) {
        ConnectionState state = getConnectStatus();
        // No check is made after the client has been released or when the state is
        // BE_CLICKED_AWAY.
        if (state != ConnectionState.RELEASE && state != ConnectionState.BE_CLICKED_AWAY) {
            ImLogger.info(TAG, "检测IM连接状态：source:" + extra);
            MonitorBroadcaster.sendMonitorEvent(6, "检测IM连接状态", extra);
            getSdkClient().checkConnection(extra);
        }
    }

    public void addListener(SessionListener sessionListener) {
        dispatcher.addSessionListener(sessionListener);
    }

    public void addListener(MessageListener messageListener) {
        dispatcher.addMessageListener(messageListener);
    }

    public void removeListener(MessageListener messageListener) {
        dispatcher.removeMessageListener(messageListener);
    }

    public void start(long userId) {

        // Non-positive ids are rejected without touching loginUserId or the pool.
        if (userId <= 0) {
            ImLogger.error(TAG, "loginUserId 为空 启动 IM 失败！");
            MonitorBroadcaster.sendMonitorEvent(6, "启动IM失败", "loginUserId 为空 启动 IM 失败！");
            return;
        }

        loginUserId = userId;

        ImLogger.info(TAG, "IM 启动　start()");

        if (connectCallback == null) {
            connectCallback = new ImStartCallback(this);
        }
        // The connection itself starts later, when IpPool calls the callback with an address,
        // either straight away from its cache or after the config fetch.
        ipPool.requestConnectInfo(connectCallback);
    }
}
