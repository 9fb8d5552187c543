package com.talreren.android.im.business.callback2;

public interface SessionListener {

    /**
     * Called only when onLoginResult reports success.
     */
    void onSessionStart();
}
