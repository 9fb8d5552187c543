package com.za.youth.ui.live_video.business.secret_chat;

/**
 * Posted runnable that turns the Bluetooth headset route on again.
 */
class ShowLayoutTask implements Runnable {
    final SecretChatActivity owner;

    ShowLayoutTask(SecretChatActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.setBluetoothStatus(true);
    }
}
