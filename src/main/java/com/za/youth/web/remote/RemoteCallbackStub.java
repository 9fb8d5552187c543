/*
 * Receives calls from the remote service as the Binder side of RemoteCallback and forwards them to
 * the activity. Errors with a non-empty message are posted to the UI thread through
 * MessageRunnable, and empty messages are dropped. Connect and disconnect notices call the
 * activity directly on the calling thread.
 */
package com.za.youth.web.remote;

import android.os.RemoteException;
import android.text.TextUtils;

import com.za.youth.remote.RemoteCallback;

class RemoteCallbackStub extends RemoteCallback.Stub {
    final RemoteBaseHtmlActivity activity;

    RemoteCallbackStub(RemoteBaseHtmlActivity remoteBaseHtmlActivity) {
        this.activity = remoteBaseHtmlActivity;
    }

    @Override
    public void onError(int errorCode, String msg) throws RemoteException {
        if (!TextUtils.isEmpty(msg)) {
            this.activity.runOnUiThread(new MessageRunnable(this, errorCode, msg));
        }
    }

    @Override
    public void onServiceDisconnected() throws RemoteException {
        this.activity.onServiceDisconnected();
    }

    @Override
    public void onServiceConnected() throws RemoteException {
        this.activity.onServiceConnected();
    }
}
