/*
 * Ends the out-of-rank sequence by hiding the marquee once its exit animation finishes.
 * RankMarqueeController attaches it to the animation that OutOfRankRunnable plays four seconds
 * after the out-of-rank sequence starts.
 */
package com.za.youth.ui.live_video.helper;

import android.view.View;
import android.view.animation.Animation;

import com.growingio.android.sdk.autoburry.VdsAgent;

class HideAnimationListener implements Animation.AnimationListener {
    final RankMarqueeController owner;

    HideAnimationListener(RankMarqueeController owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (owner.marqueeView != null) {
            // The animation is cleared before hiding so the finished animation does not stay
            // attached to the view.
            owner.marqueeView.clearAnimation();
            owner.marqueeView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(owner.marqueeView, View.GONE);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
