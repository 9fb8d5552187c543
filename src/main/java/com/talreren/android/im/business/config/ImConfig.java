/*
 * Host-supplied settings and hooks: login info, an asynchronous server-config fetch, push display,
 * kick-out handling, flags, database name and password, platform and user id. DaoSessionHolder
 * opens the database with the name and password and checks the debug flag.
 */
package com.talreren.android.im.business.config;

import com.talreren.android.im.business.callback.ValueCallback;
import com.talreren.android.im.business.model.ServerConfig;
import com.talreren.android.im.business.model.message.ChatMessage;
import com.talreren.im.api.state.LoginInfo;

public interface ImConfig {

    LoginInfo getLoginInfo();

    // 服务器配置信息
    void fetchServerConfig(final ValueCallback<ServerConfig> callback);

    void showMessagePush(final ChatMessage chatMessageEntity);

    void onKickedOut(String message);

    boolean isDebug();

    String getDbName();

    String getDbPassword();

    boolean isMonitorEnabled();

    int getPlatform();

    long getUserId();
}
