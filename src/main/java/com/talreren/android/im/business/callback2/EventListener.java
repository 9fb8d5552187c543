package com.talreren.android.im.business.callback2;

/**
 * 会话、登录、错误回调
 */
public interface EventListener {

    /**
     * 重连服务器开始. The session callbacks carry a domain string. Login reports only success or
     * failure.
     */
    void onReconnectStarted();

    /**
     * 会话结束
     */
    void onSessionClosed(String domain);

    /**
     * 登录状态
     *
     * @param isSuccess
     */
    void onLoginState(boolean isSuccess);

    /**
     * 连接服务器成功
     *
     * @param code the connection event id, 0
     * @param response the server response as JSON
     */
    void onConnected(int code, String response);

    /**
     * 连接服务器失败
     *
     * @param response the server response as JSON
     */
    void onConnectFailed(String response);
}
