/*
 * Click handler for a received voice row: it passes the click to the VdsAgent analytics hook,
 * then, if the row has a callback, asks it to open the other user's profile page.
 */
package com.za.youth.ui.email_chat.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class VoiceReceivedProfileClickListener implements View.OnClickListener {
    final ChatRowVoiceReceived outer;

    VoiceReceivedProfileClickListener(ChatRowVoiceReceived outer) {
        this.outer = outer;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (outer.callback != null) {
            outer.callback.gotoOthersProfilePage();
        }
    }
}
