/*
 * Carries an ability value and an IM message onto the main thread. There, run passes the ability
 * and the message content to the gift banner manager held by the listener's activity.
 */
package com.za.youth.ui.moments.detail;

import com.talreren.android.im.business.model.MessageEnvelope;

class AbilityMessageRunnable implements Runnable {
    final ImMessageListener listener;
    final int ability;
    final MessageEnvelope message;

    AbilityMessageRunnable(ImMessageListener listener, int ability, MessageEnvelope message) {
        this.listener = listener;
        this.ability = ability;
        this.message = message;
    }

    @Override
    public void run() {
        this.listener.activity.giftAnnunciation.dispatchBannerMessage(this.ability, this.message.content);
    }
}
