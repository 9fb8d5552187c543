/*
 * Listens to the rank view's fade-out in the out-of-rank sequence. When the fade starts, the
 * marquee text is blanked and the marquee gets the purple background. When the fade ends, the
 * marquee shows the "out of rank" message built from pendingText and the rank view is hidden.
 */
package com.za.youth.ui.live_video.helper;

import android.view.View;
import android.view.animation.Animation;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;

class OutOfRankAnimationListener implements Animation.AnimationListener {
    final RankMarqueeController owner;

    OutOfRankAnimationListener(RankMarqueeController owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The message and the hiding wait until the fade has finished, so the rank number is fully
        // faded out before it leaves the layout.
        owner.marqueeView.setText(owner.context.getString(R.string.out_of_day_rank, owner.pendingText));
        if (owner.rankView != null) {
            owner.rankView.clearAnimation();
            owner.rankView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(owner.rankView, View.GONE);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.marqueeView.setText("");
        owner.marqueeView.setBackgroundResource(R.drawable.day_rank_text_purple_bg);
    }
}
