package com.talreren.android.im.business.callback2;

/**
 * 会话、登录、错误回调
 */
public interface EventListener {

    /**
     * The session callbacks carry a domain string. Login reports only success or failure.
     */
    void reset();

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
     * 错误回调
     *
     * @param errCode
     * @param errMsg
     */
    void onError(int errCode, String errMsg);

    /**
     * 会话开始
     */
    void onSessionOpened(String domain);
}
