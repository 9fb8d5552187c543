/*
 * Runnable that restarts the send row's progress animation when it is run.
 */
package com.za.youth.ui.email_chat.widget;

class ChatRowImageSendRetryRunnable implements Runnable {
    final ChatRowImageSend row;

    ChatRowImageSendRetryRunnable(ChatRowImageSend row) {
        this.row = row;
    }

    @Override
    public void run() {
        row.startProgressAnimation();
    }
}
