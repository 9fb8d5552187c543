/*
 * Runnable that shows the received voice row's loading indicator when it is run.
 */
package com.za.youth.ui.email_chat.widget;

class ChatRowVoiceReceivedPlayRunnable implements Runnable {
    final ChatRowVoiceReceived row;

    ChatRowVoiceReceivedPlayRunnable(ChatRowVoiceReceived row) {
        this.row = row;
    }

    @Override
    public void run() {
        row.showLoading();
    }
}
