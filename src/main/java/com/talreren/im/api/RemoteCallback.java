/*
 * Binder stub that the app process registers with the IM service so that service events reach the
 * app's ImListener. ImClient.registerCallback creates one instance and passes it to
 * remote.registerListener. Each callback reads owner.callback at call time, so a listener set or
 * replaced later through setCallback is used without registering again. Every forward is guarded
 * by a null check and a catch, so an exception thrown by the listener is printed and swallowed
 * instead of propagating back into the Binder call.
 */
package com.talreren.im.api;

import com.talreren.im.ZAIMListener;
import com.talreren.im.api.state.ConnectionState;
import com.talreren.im.api.state.DataMessage;
import com.talreren.im.api.state.LogEntry;
import com.talreren.im.api.state.Response;

/**
 * Receives Binder calls from the service process and forwards each to owner.callback. Each AIDL
 * method calls the ImListener method of the same name.
 */
class RemoteCallback extends ZAIMListener.Stub {
    private final ImClient owner;

    RemoteCallback(ImClient owner) {
        this.owner = owner;
    }

    @Override
    public void onLog(LogEntry logEntry) {
        // With no listener set, the event is dropped without any log.
        try {
            if (owner.callback != null) {
                // Goes to the same onLog sink that ImClient.log feeds.
                owner.callback.onLog(logEntry);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStateChanged(ConnectionState state, String message) {
        try {
            if (owner.callback != null) {
                owner.callback.onStateChanged(state, message);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onChatMessage(DataMessage dataMessage) {
        try {
            if (owner.callback != null) {
                owner.callback.onChatMessage(dataMessage);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCommandSent(boolean success, Response content) {
        // Carries the service's own send result, while ImClient.reportFailure raises the same
        // listener method locally for sends that never reached the service.
        try {
            if (owner.callback != null) {
                owner.callback.onCommandSent(success, content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNoticeMessage(DataMessage dataMessage) {
        try {
            if (owner.callback != null) {
                owner.callback.onNoticeMessage(dataMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onKickedOut(Response content) {
        try {
            if (owner.callback != null) {
                owner.callback.onKickedOut(content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoginResult(boolean success, Response content) {
        try {
            if (owner.callback != null) {
                owner.callback.onLoginResult(success, content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onChatSent(boolean success, Response content) {
        try {
            if (owner.callback != null) {
                owner.callback.onChatSent(success, content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnectionEvent(int logType, Response content) {
        try {
            if (owner.callback != null) {
                owner.callback.onConnectionEvent(logType, content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
