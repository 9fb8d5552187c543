/*
 * Listener for the effect's closing animation. Whether the animation ends or is cancelled, it
 * queues message 1 on the layout's handler one second later. Start and repeat are ignored.
 */
package com.za.youth.ui.live_video.business.gift.widget;

import android.animation.Animator;

class ResetAnimatorListener implements Animator.AnimatorListener {

    final VoiceGiftEffectLayout layout;

    ResetAnimatorListener(VoiceGiftEffectLayout voiceGiftEffectLayout) {
        layout = voiceGiftEffectLayout;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        layout.handler.sendEmptyMessageDelayed(1, 1000L);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Uses the same one-second delay as onAnimationEnd, so a cancelled animation takes the
        // same path as a finished one.
        layout.handler.sendEmptyMessageDelayed(1, 1000);
    }
}
