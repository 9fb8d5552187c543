/*
 * Passes an envelope accepted by ImMessageFilter to the activity's IM message handler; it is
 * posted with runOnUiThread, so the handler runs on the UI thread.
 */
package com.za.youth.ui.live_video;

import com.talreren.android.im.business.model.MessageEnvelope;

class ImSystemMessageTask implements Runnable {
    final ImMessageFilter filter;
    final MessageEnvelope envelope;

    ImSystemMessageTask(ImMessageFilter filter, MessageEnvelope envelope) {
        this.filter = filter;
        this.envelope = envelope;
    }

    @Override
    public void run() {
        filter.activity.onImMessage(envelope);
    }
}
