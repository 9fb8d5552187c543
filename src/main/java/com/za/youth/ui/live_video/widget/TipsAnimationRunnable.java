/*
 * Runnable that plays the tips layout's exit animation on the view its owning listener animated.
 */
package com.za.youth.ui.live_video.widget;

class TipsAnimationRunnable implements Runnable {
    final TipsAnimatorListener owner;

    TipsAnimationRunnable(TipsAnimatorListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        owner.layout.animateOut(owner.view);
    }
}
