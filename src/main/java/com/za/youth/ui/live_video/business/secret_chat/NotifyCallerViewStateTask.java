package com.za.youth.ui.live_video.business.secret_chat;

/**
 * Passes a state change to viewListener when run, if it is still set then.
 */
class NotifyCallerViewStateTask implements Runnable {
    final SecretChatView owner;
    final int state;
    final int value;

    NotifyCallerViewStateTask(SecretChatView owner, int state, int value) {
        this.owner = owner;
        this.state = state;
        this.value = value;
    }

    @Override
    public void run() {
        if (owner.viewListener != null) {
            owner.viewListener.onStateChanged(state, value);
        }
    }
}
