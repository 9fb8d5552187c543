/*
 * Decides what a tap on a sent voice message does: download the audio first, or go straight to the
 * row's voice click handling.
 */
package com.za.youth.ui.email_chat.widget;

import java.io.File;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.email_chat.entity.MessageEntity;

class VoiceSendClickListener implements View.OnClickListener {
    final ChatRowVoiceSend outer;

    VoiceSendClickListener(ChatRowVoiceSend outer) {
        this.outer = outer;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Downloads only when no download is already loading and there is no usable local file
        // (null path or missing file); otherwise, including a tap during a download, the tap goes
        // to onVoiceClick.
        if (outer.message.voiceLoadStatus != MessageEntity.VOICE_STATUS_LOADING
                && (outer.message.voiceLocalPath == null || !new File(outer.message.voiceLocalPath).exists())) {
            outer.downloadVoice();
        } else {
            outer.onVoiceClick();
        }
    }
}
