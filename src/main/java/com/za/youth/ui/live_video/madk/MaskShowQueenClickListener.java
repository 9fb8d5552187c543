/*
 * Click listener that reports the click to VdsAgent, then opens GameManager's player panel for the
 * queen id it was built with.
 */
package com.za.youth.ui.live_video.madk;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.live_game.GameManager;

class MaskShowQueenClickListener implements View.OnClickListener {
    final MaskShowQueenView view;
    final String queenId;

    MaskShowQueenClickListener(MaskShowQueenView view, String str) {
        this.view = view;
        this.queenId = str;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // An id of "0" opens nothing and "42" opens the panel for 42. A null or non-numeric id
        // makes parseLong throw NumberFormatException.
        if (Long.parseLong(queenId) != 0) {
            GameManager.getInstance().showPlayerPanel(Long.parseLong(queenId));
        }
    }
}
