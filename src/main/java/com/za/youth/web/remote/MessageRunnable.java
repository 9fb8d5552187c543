/*
 * Carries an error code and message from RemoteCallbackStub onto the UI thread and delivers them
 * to the owning activity's onErrorReceived.
 */
package com.za.youth.web.remote;

class MessageRunnable implements Runnable {
    final int code;
    final String message;
    final RemoteCallbackStub owner;

    MessageRunnable(RemoteCallbackStub remoteCallbackStub, int code, String message) {
        this.owner = remoteCallbackStub;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        this.owner.activity.onErrorReceived(this.code, this.message);
    }
}
