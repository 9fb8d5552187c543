/*
 * Carries one IM message onto the UI thread and passes it to the activity's handleImMessage. It
 * reaches the activity through the listener that created it.
 */
package com.za.youth.ui.profile;

import com.talreren.android.im.business.model.MessageEnvelope;

class ProfileMessageRunnable implements Runnable {

    final ProfileImMessageListener owner;
    final MessageEnvelope message;

    ProfileMessageRunnable(ProfileImMessageListener listener, MessageEnvelope message) {
        owner = listener;
        this.message = message;
    }

    @Override
    public void run() {
        owner.activity.handleImMessage(message);
    }
}
