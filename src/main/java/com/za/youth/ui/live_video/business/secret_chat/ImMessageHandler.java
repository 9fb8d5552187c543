/*
 * Listens for IM messages and forwards those with code 999 and non-empty content to
 * SecretChatActivity on the UI thread, tagged with the type read from their JSON.
 */
package com.za.youth.ui.live_video.business.secret_chat;

import android.text.TextUtils;

import com.talreren.android.im.business.callback2.DataListener;
import com.talreren.android.im.business.model.MessageEnvelope;

import org.json.JSONException;
import org.json.JSONObject;

class ImMessageHandler implements DataListener {
    final SecretChatActivity activity;

    ImMessageHandler(SecretChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(MessageEnvelope message) {
        if (message == null) {
            return;
        }
        switch (message.code) {
            case 999:
                if (!TextUtils.isEmpty(message.content)) {
                    try {
                        // optInt yields 0 when the type field is absent. Content that is not valid
                        // JSON throws here, and the message is dropped after its stack trace is
                        // printed.
                        final int type = new JSONObject(message.content).optInt("type");
                        activity.runOnUiThread(new DispatchMessageTask(this, type, message));
                    } catch (final JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
}
