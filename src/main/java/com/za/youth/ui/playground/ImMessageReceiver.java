/*
 * Listens for IM messages and forwards those with content to the manager on the main thread
 * through App.mainHandler.
 */
package com.za.youth.ui.playground;

import android.text.TextUtils;

import com.za.youth.App;
import com.talreren.android.im.business.callback2.DataListener;
import com.talreren.android.im.business.model.MessageEnvelope;

class ImMessageReceiver implements DataListener {

    final PlaygroundManager manager;

    ImMessageReceiver(PlaygroundManager manager) {
        this.manager = manager;
    }

    @Override
    public void onMessage(MessageEnvelope message) {
        if (message == null) {
            return;
        }

        // Messages that are null or have empty content never reach the manager.
        if (!TextUtils.isEmpty(message.content)) {
            App.mainHandler.post(new ImMessageDispatchTask(this, message));
        }
    }
}
