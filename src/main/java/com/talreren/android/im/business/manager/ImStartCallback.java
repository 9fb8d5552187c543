/*
 * Connects the SDK once IpPool supplies a server address, reading the login user from the config
 * at that moment rather than when start was called.
 */
package com.talreren.android.im.business.manager;

import com.talreren.android.im.business.callback.ValueCallback;
import com.talreren.im.api.state.ServerInfo;

class ImStartCallback implements ValueCallback<ServerInfo> {

    final ImManager manager;

    ImStartCallback(ImManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(ServerInfo result) {
        manager.connectSdk(manager.getLoginUser(), result);
    }
}
