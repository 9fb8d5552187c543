package com.za.youth.ui.live_video.business.secret_chat;

/**
 * Turns the Bluetooth headset route on again when run, 1500 ms after the receiver saw it connect.
 */
class DelayedShowTask implements Runnable {
    final SecretChatActivity.BluetoothStateReceiver receiver;

    DelayedShowTask(SecretChatActivity.BluetoothStateReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.activity.setBluetoothStatus(true);
    }
}
