/*
 * Deferred task that starts the gift effect layout's fade-out once the delay set by
 * LoopAnimatorListener runs out.
 */
package com.za.youth.ui.live_video.business.gift.widget;

class EffectLoopRunnable implements Runnable {

    final LoopAnimatorListener owner;

    EffectLoopRunnable(LoopAnimatorListener loopAnimatorListener) {
        owner = loopAnimatorListener;
    }

    @Override
    public void run() {
        owner.layout.startFadeOut();
    }
}
