/*
 * A listener whose click handling is only the GrowingIO report, so a tap on the live-tips view it
 * is bound to has no other effect.
 */
package com.za.youth.ui.email_chat.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ChatRowLiveTipsEmptyClickListener implements View.OnClickListener {
    final ChatRowLiveTips row;

    ChatRowLiveTipsEmptyClickListener(ChatRowLiveTips row) {
        this.row = row;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }
}
