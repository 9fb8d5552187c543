/*
 * Posted six seconds into the into-rank sequence. It plays the marquee's second animation for 1000
 * ms, and DayRankStartListener reacts to its start and end.
 */
package com.za.youth.ui.live_video.helper;

import android.view.animation.Animation;

class ShowRankRunnable implements Runnable {
    final RankMarqueeController owner;
    final Animation animation;

    ShowRankRunnable(RankMarqueeController owner, Animation animation) {
        this.owner = owner;
        this.animation = animation;
    }

    @Override
    public void run() {
        owner.startAnimation(owner.marqueeView, 1000, animation);
    }
}
