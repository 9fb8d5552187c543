package com.za.youth.ui.live_video.business.secret_chat;

/**
 * Posted runnable that shows the activity layout.
 */
class ShowLayoutTask implements Runnable {
    final SecretChatActivity owner;

    ShowLayoutTask(SecretChatActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.showLayout(true);
    }
}
