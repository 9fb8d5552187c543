/*
 * Click handler for a sent voice row's resend action: after the VdsAgent analytics hook, it passes
 * the row's current message to the row's listener, and does nothing when no listener is set.
 */
package com.za.youth.ui.email_chat.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class VoiceSendResendClickListener implements View.OnClickListener {
    final ChatRowVoiceSend outer;

    VoiceSendResendClickListener(ChatRowVoiceSend outer) {
        this.outer = outer;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (outer.listener != null) {
            outer.listener.resendVoiceMessage(outer.message);
        }
    }
}
