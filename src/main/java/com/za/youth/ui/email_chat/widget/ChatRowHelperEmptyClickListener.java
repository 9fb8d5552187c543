/*
 * A click listener that only reports the click to GrowingIO, so a tap on the view it is attached
 * to is tracked and does nothing else.
 */
package com.za.youth.ui.email_chat.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class ChatRowHelperEmptyClickListener implements View.OnClickListener {
    final ChatRowHelper helper;

    ChatRowHelperEmptyClickListener(ChatRowHelper helper) {
        this.helper = helper;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }
}
