/*
 * Drives the life cycle of one header tip. While the tip animates it marks the layout busy. When
 * the animation ends, it schedules the exit animation after 1000 ms and the dismissal after 1500
 * ms, both posted on the animated view.
 */
package com.za.youth.ui.live_video.widget;

import android.animation.Animator;
import android.view.View;

class TipsAnimatorListener implements Animator.AnimatorListener {
    final LiveHeaderTipsLayout layout;
    final View view;

    TipsAnimatorListener(LiveHeaderTipsLayout tipsLayout, View animView) {
        this.layout = tipsLayout;
        this.view = animView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // busy stays true from this point until TipsDismissRunnable clears it.
        layout.busy = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Both delays count from the end of the entrance animation, so the dismissal runs 500 ms
        // after the exit animation starts.
        view.postDelayed(new TipsAnimationRunnable(this), 1000);
        view.postDelayed(new TipsDismissRunnable(this), 1500);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
