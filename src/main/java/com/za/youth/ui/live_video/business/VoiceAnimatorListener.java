/*
 * Hides the voice seat animation once it plays and records that this seat count's animation was
 * shown, so checkVoiceLinkSeat skips it from then on.
 */
package com.za.youth.ui.live_video.business;

import android.animation.Animator;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

class VoiceAnimatorListener implements Animator.AnimatorListener {

    final LiveAnchorActivity activity;
    final int seatCount;

    VoiceAnimatorListener(LiveAnchorActivity activity, int seatCount) {
        this.activity = activity;
        this.seatCount = seatCount;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // voiceAnimLayout is set by showVoiceLinkAnim before this listener is attached.
        activity.voiceAnimLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(activity.voiceAnimLayout, View.GONE);
        activity.markVoiceLinkSeatOpened(seatCount);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A cancelled animation still counts as shown, but the layout is left visible.
        activity.markVoiceLinkSeatOpened(seatCount);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

}
