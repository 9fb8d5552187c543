/*
 * Runnable that asks the owner's session to join the voice channel again when run.
 */
package com.za.youth.ui.live_video.business.secret_chat;

class RetryTask implements Runnable {
    final ChatRtcEventHandler owner;

    RetryTask(ChatRtcEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.session.joinVoiceChannel();
    }
}
