/*
 * Posted 4000 ms after the out-of-rank sequence starts. It plays the marquee exit animation for
 * 2000 ms, and the attached HideAnimationListener then hides the marquee.
 */
package com.za.youth.ui.live_video.helper;

import android.view.animation.Animation;

class OutOfRankRunnable implements Runnable {
    final RankMarqueeController owner;
    final Animation animation;

    OutOfRankRunnable(RankMarqueeController owner, Animation animation) {
        this.owner = owner;
        this.animation = animation;
    }

    @Override
    public void run() {
        owner.startAnimation(owner.marqueeView, 2000, animation);
    }
}
