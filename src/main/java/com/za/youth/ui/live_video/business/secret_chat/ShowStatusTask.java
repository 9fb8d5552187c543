/*
 * postStatus posts this task to the voice view. When it runs, it reads chatView.statusListener and
 * passes the status code and message to it.
 */
package com.za.youth.ui.live_video.business.secret_chat;

class ShowStatusTask implements Runnable {

    final SecretChatView chatView;
    final int status;
    final String message;

    ShowStatusTask(SecretChatView chatView, int status, String message) {
        this.chatView = chatView;
        this.status = status;
        this.message = message;
    }

    @Override
    public void run() {
        chatView.statusListener.onError(status, message);
    }
}
