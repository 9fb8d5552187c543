/*
 * Hooks the start and end of the marquee's second entry animation into the rank view. When it
 * starts, the rank view fades in and shows the ranking icon, the new rank text and the day-rank
 * background. When it ends, the marquee is hidden, so the rank view takes over the slot.
 * RankMarqueeController.animateIntoRank creates it with the 0→1 fade and the rank string.
 */
package com.za.youth.ui.live_video.helper;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;
import com.talreren.base.util.DimensionUtils;

class DayRankStartListener implements Animation.AnimationListener {
    final RankMarqueeController owner;
    final AlphaAnimation fadeIn;
    final String rankText;
    DayRankStartListener(RankMarqueeController owner, AlphaAnimation alphaAnimation, String rankText) {
        this.owner = owner;
        fadeIn = alphaAnimation;
        this.rankText = rankText;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }


    @Override
    public void onAnimationEnd(Animation animation) {
        // Both views overlap here: the rank view is already fading in when the marquee is hidden.
        if (owner.marqueeView != null) {
            owner.marqueeView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(owner.marqueeView, View.GONE);
            owner.marqueeView.clearAnimation();
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The fade runs first because startAnimation also makes the rank view visible. The icon,
        // text and background are then set on a visible view. The fade lasts 2000 ms, longer than
        // the marquee animation this listener sits on.
        owner.startAnimation(owner.rankView, 2000, fadeIn);
        owner.marqueeView.setText("");
        if (owner.rankView != null) {
            owner.rankView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_attraction_ranking, 0, 0, 0);
            owner.rankView.setCompoundDrawablePadding(DimensionUtils.dpToPx(owner.context, 3));
            owner.rankView.setText(rankText);
            owner.rankView.setBackgroundResource(R.drawable.live_header_day_rank_bg);
        }
    }
}
