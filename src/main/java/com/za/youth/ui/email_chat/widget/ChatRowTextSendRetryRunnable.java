/*
 * Runnable that puts the text send row into its loading state through startLoading.
 */
package com.za.youth.ui.email_chat.widget;

class ChatRowTextSendRetryRunnable implements Runnable {
    final ChatRowTextSend row;

    ChatRowTextSendRetryRunnable(ChatRowTextSend row) {
        this.row = row;
    }

    @Override
    public void run() {
        row.startLoading();
    }
}
