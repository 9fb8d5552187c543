/*
 * Carries one received message envelope and, when run, hands it to handleImMessage on the view
 * held by the owning ProfileHeaderImListener.
 */
package com.za.youth.ui.profile.widget;

import com.talreren.android.im.business.model.MessageEnvelope;

/**
 * 把收到的消息交给资料页头部处理
 */

class ProfileHeaderRunnable implements Runnable {
    final ProfileHeaderImListener owner;
    final MessageEnvelope item;

    ProfileHeaderRunnable(ProfileHeaderImListener listener, MessageEnvelope item) {
        this.owner = listener;
        this.item = item;
    }

    @Override
    public void run() {
        owner.view.handleImMessage(item);
    }
}
