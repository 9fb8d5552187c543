/*
 * Runnable that sets status 2 on the given VoiceSendLayout when posted.
 */
package com.za.youth.ui.email_chat.widget;

class SetVoiceStatusTask implements Runnable {
    final VoiceSendLayout layout;

    SetVoiceStatusTask(VoiceSendLayout voiceSendLayout) {
        layout = voiceSendLayout;
    }

    @Override
    public void run() {
        layout.setStatus(2);
    }
}
