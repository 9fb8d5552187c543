/*
 * Passes events from the IM core to a client's listener over Binder. ServiceStub.registerListener
 * wraps each client ZAIMListener in a new instance and hands it to the core through setListener,
 * so the core sees only the ImListener interface. Every method follows one pattern: do nothing
 * when no listener was given, make the single remote call, and on RemoteException print the stack
 * trace and return normally. A failed delivery to the client therefore never reaches the core code
 * that raised the event.
 */
package com.talreren.im.api;

import android.os.RemoteException;

import com.talreren.im.ZAIMListener;
import com.talreren.im.api.listener.ImListener;
import com.talreren.im.api.state.ConnectionState;
import com.talreren.im.api.state.DataMessage;
import com.talreren.im.api.state.LogEntry;
import com.talreren.im.api.state.Response;

/**
 * Adapts core ImListener callbacks to a client's AIDL ZAIMListener. Each callback forwards to the
 * listener method of the same name.
 */
class ImCallbackProxy implements ImListener {

    /**
     * Stub that built this proxy in registerListener.
     */
    final ServiceStub stub;
    /**
     * Client callback object from another process. Null is allowed, and then every event is
     * dropped.
     */
    final ZAIMListener listener;

    ImCallbackProxy(ServiceStub stub, ZAIMListener listener) {
        this.stub = stub;
        this.listener = listener;
    }

    @Override
    public void onConnectionEvent(int code, Response response) {
        try {
            if (listener != null) {
                // Android raises RemoteException when a binder call fails, for example after the
                // client process has died. The catch below keeps that failure local to this one
                // event.
                listener.onConnectionEvent(code, response);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onChatSent(boolean success, Response response) {
        try {
            if (listener != null) {
                listener.onChatSent(success, response);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoginResult(boolean success, Response response) {
        try {
            if (listener != null) {
                listener.onLoginResult(success, response);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onKickedOut(Response response) {
        try {
            if (listener != null) {
                listener.onKickedOut(response);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNoticeMessage(DataMessage dataMessage) {
        try {
            if (listener != null) {
                listener.onNoticeMessage(dataMessage);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCommandSent(boolean success, Response response) {
        try {
            if (listener != null) {
                listener.onCommandSent(success, response);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onChatMessage(DataMessage dataMessage) {
        try {
            if (listener != null) {
                listener.onChatMessage(dataMessage);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStateChanged(ConnectionState state, String error) {
        try {
            if (listener != null) {
                listener.onStateChanged(state, error);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLog(LogEntry logEntry) {
        try {
            if (listener != null) {
                // No filtering happens here, including on LogEntry.isSecret, so each entry reaches
                // the client exactly as the core built it.
                listener.onLog(logEntry);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
