/*
 * Drives the marquee text during its entry animation. The text stays blank while the view animates
 * in, then the formatted "into rank" message appears.
 */
package com.za.youth.ui.live_video.helper;

import android.view.animation.Animation;

import com.za.youth.R;

class IntoRankAnimationListener implements Animation.AnimationListener {
    final RankMarqueeController owner;

    IntoRankAnimationListener(RankMarqueeController owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Reads pendingText when the animation ends, so a setRankText call made during the
        // animation changes the message.
        owner.marqueeView.setText(owner.context.getString(R.string.into_day_rank, owner.pendingText));
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.marqueeView.setText("");
    }
}
