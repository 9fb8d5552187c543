/*
 * Click handler that opens the game player panel for a user whose id was given as a string; the
 * stored holder is never read.
 */
package com.za.youth.ui.live_video.widget_module.live_middle.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.live_game.GameManager;

class UserFollowClickListener implements View.OnClickListener {
    final LiveVoiceMicAdapter.MicViewHolder holder;
    final String userId;

    UserFollowClickListener(LiveVoiceMicAdapter.MicViewHolder viewHolder, String str) {
        holder = viewHolder;
        userId = str;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // userId must be decimal text that fits a long; Long.parseLong throws
        // NumberFormatException for null, empty or non-numeric input.
        GameManager.getInstance().showPlayerPanel(Long.parseLong(userId));
    }
}
