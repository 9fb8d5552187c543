/*
 * Decides what a tap on a received voice message does, based on its download status and its local
 * file.
 */
package com.za.youth.ui.email_chat.widget;

import java.io.File;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.email_chat.entity.MessageEntity;

class ChatRowVoiceReceivedClickListener implements View.OnClickListener {
    final ChatRowVoiceReceived row;

    ChatRowVoiceReceivedClickListener(ChatRowVoiceReceived row) {
        this.row = row;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Because && binds tighter than ||, the file check is its own alternative. Status FAIL
        // downloads again, and LOADING or an existing local file plays. Anything else, such as a
        // null path or a deleted file, also downloads again.
        if (row.message.voiceLoadStatus == MessageEntity.VOICE_STATUS_LOADING
                || row.message.voiceLoadStatus == MessageEntity.VOICE_STATUS_FAIL
                || row.message.voiceLocalPath != null && new File(row.message.voiceLocalPath).exists()) {
            // 3: 下载失败，重新下载
            if (row.message.voiceLoadStatus == MessageEntity.VOICE_STATUS_FAIL) {
                row.downloadVoice(true);
            } else {
                row.playVoice();
            }
        } else {
            row.downloadVoice(true);
        }
    }
}
