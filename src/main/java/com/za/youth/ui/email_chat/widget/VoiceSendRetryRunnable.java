/*
 * Runnable that, when run, starts the loading animation on its sent voice row.
 */
package com.za.youth.ui.email_chat.widget;

class VoiceSendRetryRunnable implements Runnable {
    final ChatRowVoiceSend outer;

    VoiceSendRetryRunnable(ChatRowVoiceSend outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.startLoadingAnimation();
    }
}
