/*
 * Tap handler that calls downloadVoice(true) on the row whatever the message's status, without
 * checking for a local file first.
 */
package com.za.youth.ui.email_chat.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 点击播放语音
 */

class ChatRowVoiceReceivedPlayListener implements View.OnClickListener {
    final ChatRowVoiceReceived row;

    ChatRowVoiceReceivedPlayListener(ChatRowVoiceReceived row) {
        this.row = row;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        row.downloadVoice(true);
    }
}
