/*
 * Listens to a GiftEffectLayout animation: a normal end goes on to the layout's playBounceDown,
 * while a cancel skips it and queues message 1 on the layout's handler after displayDuration.
 */
package com.za.youth.ui.live_video.business.gift.widget;

import android.animation.Animator;

class GiftEffectHideListener implements Animator.AnimatorListener {

    final GiftEffectLayout layout;

    GiftEffectHideListener(GiftEffectLayout layout){
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // no op
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.playBounceDown();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        layout.handler.sendEmptyMessageDelayed(1, layout.displayDuration);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // no op
    }
}
