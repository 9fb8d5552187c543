/*
 * On a tap, asks the send row's callback to resend the row's current message. When no callback is
 * set, the tap is only tracked.
 */
package com.za.youth.ui.email_chat.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ChatRowTextSendResendListener implements View.OnClickListener {
    final ChatRowTextSend row;

    ChatRowTextSendResendListener(ChatRowTextSend row) {
        this.row = row;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (row.callback != null) {
            row.callback.resendTextMessage(row.message);
        }
    }
}
