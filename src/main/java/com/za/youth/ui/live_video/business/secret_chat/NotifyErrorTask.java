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
        if (view.listener3 != null) {
            view.listener3.onError(state, message);
        }
    }
}
