/*
 * Delivers one broadcast message, deferred from ImMessageListener onto App.mainHandler, to the
 * activity's GiftBannerManager. index carries the ability value 1 to 3 chosen there.
 */
package com.za.youth.ui.main;

import com.talreren.android.im.business.model.MessageEnvelope;

class MessageDispatchTask implements Runnable {
    final ImMessageListener listener;
    final int index;
    final MessageEnvelope message;

    MessageDispatchTask(ImMessageListener listener, int index, MessageEnvelope message) {
        this.listener = listener;
        this.index = index;
        this.message = message;
    }

    @Override
    public void run() {
        listener.activity.giftAnnunciation.dispatchBannerMessage(index, message.content);
    }
}
