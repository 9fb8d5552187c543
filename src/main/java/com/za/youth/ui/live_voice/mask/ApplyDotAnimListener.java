/*
 * Runs when one dot's pulse animation ends. It hides the dot again and reports that visibility
 * change to the GrowingIO SDK. For the last dot only, it schedules the next cycle 500 ms later,
 * which keeps the pulse looping.
 */
package com.za.youth.ui.live_voice.mask;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

class ApplyDotAnimListener extends AnimatorListenerAdapter {
    final VoiceMaskApplyListView listView;
    final View itemView;
    final boolean lastItem;

    ApplyDotAnimListener(VoiceMaskApplyListView voiceMaskApplyListView, View itemView, boolean lastItem) {
        this.listView = voiceMaskApplyListView;
        this.itemView = itemView;
        this.lastItem = lastItem;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        itemView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(itemView, View.GONE);
        if (lastItem) {
            listView.postDelayed(new ApplyAnimRestartRunnable(this), 500);
        }
    }
}
