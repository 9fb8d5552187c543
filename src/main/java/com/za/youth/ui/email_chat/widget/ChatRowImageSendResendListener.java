/*
 * Resend trigger for a sent image row. On a tap it passes the row's current message to the row
 * listener's resendTextMessage, the same callback name the text row uses.
 */
package com.za.youth.ui.email_chat.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ChatRowImageSendResendListener implements View.OnClickListener {
    final ChatRowImageSend row;

    ChatRowImageSendResendListener(ChatRowImageSend row) {
        this.row = row;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Hands this row's message to resendTextMessage; ignored when listener is unset.
        if (row.listener != null) {
            row.listener.resendTextMessage(row.message);
        }
    }
}
