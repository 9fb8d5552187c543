/*
 * Server side of the RemoteImService AIDL interface: each call from a client is delegated to
 * service.core. Every method first checks that service.core is not null and otherwise does
 * nothing. Calls made before the core exists are dropped without error, and getState returns null.
 * Some names differ between the two sides: start calls connect, pause and resume call onPause and
 * onResume, and setHeartBeatConfig calls setSdkConfig.
 */
package com.talreren.im.api;

import com.talreren.im.RemoteImService;
import com.talreren.im.ZAIMListener;
import com.talreren.im.api.config.HeartBeatConfig;
import com.talreren.im.api.state.ConnectionState;
import com.talreren.im.api.state.DataMessage;
import com.talreren.im.api.state.LoginInfo;
import com.talreren.im.api.state.ServerInfo;

class ServiceStub extends RemoteImService.Stub {

    /**
     * Owning service. Its core is read again on every call rather than cached, so a core that is
     * set or replaced later is used by the next call.
     */
    final ZAIMService service;

    ServiceStub(ZAIMService service) {
        this.service = service;
    }

    @Override
    public void setUserInfo(LoginInfo loginInfo) {
        if (service.core != null) {
            service.core.setUserInfo(loginInfo);
        }
    }

    @Override
    public void sendChatMessage(DataMessage dataMessage) {
        if (service.core != null) {
            service.core.sendChatMessage(dataMessage);
        }
    }

    @Override
    public void sendCommandMessage(DataMessage dataMessage) {
        if (service.core != null) {
            service.core.sendCommandMessage(dataMessage);
        }
    }

    @Override
    public void checkConnection(String reason) {
        if (service.core != null) {
            service.core.checkConnection(reason);
        }
    }

    /**
     * Returns null while core is null.
     */
    @Override
    public ConnectionState getState() {
        if (service.core != null) {
            return service.core.getState();
        } else {
            return null;
        }
    }

    @Override
    public void pause() {
        if (service.core != null) {
            service.core.onPause();
        }
    }

    @Override
    public void release() {
        if (service.core != null) {
            service.core.release();
        }
    }

    @Override
    public void start() {
        if (service.core != null) {
            service.core.connect();
        }
    }

    @Override
    public void setServerInfo(ServerInfo serverInfo) {
        if (service.core != null) {
            service.core.setServerInfo(serverInfo);
        }
    }

    @Override
    public void resume() {
        if (service.core != null) {
            service.core.onResume();
        }
    }

    @Override
    public void setCurrentMessage(DataMessage dataMessage, boolean keepMessage) {
        if (service.core != null) {
            service.core.setCurrentMessage(dataMessage, keepMessage);
        }
    }

    @Override
    public void registerListener(ZAIMListener listener) {
        if (service.core != null) {
            // Each registration builds a new ImCallbackProxy around the client's listener. This
            // stub keeps no reference to it, so the core's setListener decides what happens to an
            // earlier listener.
            service.core.setListener(new ImCallbackProxy(this, listener));
        }
    }

    @Override
    public void setHeartBeatConfig(HeartBeatConfig config) {
        if (service.core != null) {
            service.core.setSdkConfig(config);
        }
    }
}
