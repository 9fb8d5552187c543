package com.talreren.android.im.business.config;

import com.talreren.android.im.business.callback.ValueCallback;
import com.talreren.android.im.business.model.ServerConfig;
import com.talreren.android.im.business.model.message.ChatMessage;
import com.talreren.im.api.state.LoginInfo;

/**
 * 默认配置信息
 */

public class DefaultImConfig implements ImConfig {

    @Override
    public LoginInfo getLoginInfo() {
        // Returns null, so callers of getLoginInfo get no login info from the default config.
        return null;
    }

    @Override
    public void fetchServerConfig(ValueCallback<ServerConfig> callback) {
        // A null result marks the fetch failed, so a request made once the host's config is set
        // fetches again.
        callback.onResult(null);
    }

    @Override
    public void showMessagePush(ChatMessage chatMessageEntity) {

    }

    @Override
    public void onKickedOut(String auth) {

    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public String getDbName() {
        return "talreren_im_db";
    }

    @Override
    public String getDbPassword() {
        return "YOUR_DB_PASSWORD";
    }

    @Override
    public boolean isMonitorEnabled() {
        return false;
    }

    @Override
    public int getPlatform() {
        // 0x00000011 is 17, the same value ImManager.getPlatformCode returns when the config is
        // null.
        return 0x00000011;
    }

    @Override
    public long getUserId() {
        return 0;
    }
}
