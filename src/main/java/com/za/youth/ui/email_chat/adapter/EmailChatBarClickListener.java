/*
 * Click handler that first reports the click to the GrowingIO VdsAgent, then tells the owning
 * EmailChatAdapter's voiceListener that playback stopped; nothing happens when that listener is
 * null.
 */
package com.za.youth.ui.email_chat.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class EmailChatBarClickListener implements View.OnClickListener {
    final EmailChatAdapter adapter;

    EmailChatBarClickListener(EmailChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (adapter.voiceListener != null) {
            adapter.voiceListener.onPlaybackStopped();
        }
    }
}
