/*
 * Posted by SecretChatView2.notifyError. It checks channelListener again when it runs, so an error
 * posted before reset is dropped rather than delivered.
 */
package com.za.youth.ui.live_video.business.secret_chat;

class NotifyErrorTask implements Runnable {
    final SecretChatView2 view;
    final int state;
    final String message;

    NotifyErrorTask(SecretChatView2 view, int state, String message) {
        this.view = view;
        this.state = state;
        this.message = message;
    }

    @Override
    public void run() {
        if (view.channelListener != null) {
            view.channelListener.onError(state, message);
        }
    }
}
