package com.talreren.android.im.business.callback2;

import com.talreren.im.api.state.Response;

public interface ConnectionListener {

    /**
     * Receives the onChatSent flag and packet after the message listeners have it.
     */
    void onChatSent(boolean isSuccess, Response ackResponse);
}
