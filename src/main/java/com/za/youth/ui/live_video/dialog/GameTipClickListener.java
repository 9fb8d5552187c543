/*
 * Click handler for the game tips popup. It reports the click to the analytics agent, forwards the
 * tap to the popup's listener if one is set, and always dismisses the popup.
 */
package com.za.youth.ui.live_video.dialog;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * fileName: com.za.youth.ui.live_video.dialog.GameTipClickListener.java
 */
class GameTipClickListener implements View.OnClickListener {
    final GameTipsPopup popup;
    GameTipClickListener(GameTipsPopup popup) {
        this.popup = popup;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (popup.listener != null) {
            popup.listener.onTipClick();
        }
        popup.dismiss();
    }
}
