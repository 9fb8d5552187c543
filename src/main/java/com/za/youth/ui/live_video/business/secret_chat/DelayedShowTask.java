package com.za.youth.ui.live_video.business.secret_chat;

/**
 * Shows the activity layout when run, reached through the bluetooth receiver.
 */
class DelayedShowTask implements Runnable {
    final SecretChatActivity.BluetoothStateReceiver receiver;

    DelayedShowTask(SecretChatActivity.BluetoothStateReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.activity.showLayout(true);
    }
}
