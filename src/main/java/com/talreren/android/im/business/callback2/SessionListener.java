package com.talreren.android.im.business.callback2;

public interface SessionListener {

    /**
     * Called only when onTimeout reports success.
     */
    void onSessionStart();
}
