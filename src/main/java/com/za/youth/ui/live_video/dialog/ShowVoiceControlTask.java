/*
 * Makes the KTV voice control layout visible and fades it in with the window's alpha-in animation,
 * reporting the visibility change to VdsAgent.
 */
package com.za.youth.ui.live_video.dialog;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

class ShowVoiceControlTask implements Runnable {
    final KtvLrcWindow dialog;

    ShowVoiceControlTask(KtvLrcWindow dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.voiceControlLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(dialog.voiceControlLayout, View.VISIBLE);
        dialog.voiceControlLayout.startAnimation(dialog.alphaInAnim);
    }
}
