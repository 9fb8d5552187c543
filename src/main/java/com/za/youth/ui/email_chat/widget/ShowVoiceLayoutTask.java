/*
 * Delayed step of MicGrantedAction: it makes the footer's voice panel visible, reports that to the
 * VdsAgent visibility hook and marks the voice icon selected, reaching the footer through the
 * parent action.
 */
package com.za.youth.ui.email_chat.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

class ShowVoiceLayoutTask implements Runnable {
    final MicGrantedAction parent;

    ShowVoiceLayoutTask(MicGrantedAction parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.footer.voiceLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(parent.footer.voiceLayout, View.VISIBLE);
        parent.footer.voiceIcon.setSelected(true);
    }
}
