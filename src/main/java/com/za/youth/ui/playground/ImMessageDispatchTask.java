/*
 * Runs on the thread it is posted to and passes one received IM message to the receiver's manager
 * through onImMessage.
 */
package com.za.youth.ui.playground;

import com.talreren.android.im.business.model.MessageEnvelope;

class ImMessageDispatchTask implements Runnable {

    final ImMessageReceiver outer;
    final MessageEnvelope message;

    ImMessageDispatchTask(ImMessageReceiver outer, MessageEnvelope message) {
        this.outer = outer;
        this.message = message;
    }

    @Override
    public void run() {
        outer.manager.onImMessage(message);
    }
}
