/*
 * When the slide animator ends, plays the match animation, slides both avatar layouts back to
 * rest, and schedules the guide view and the enable step on the layout's main handler.
 */
package com.za.youth.ui.live_video.business.secret_chat.voice_view;

import android.animation.Animator;
import android.animation.ObjectAnimator;

class MatchSuccessSlideAnimListener implements Animator.AnimatorListener {
    final MatchSuccessLayout layout;
    MatchSuccessSlideAnimListener(MatchSuccessLayout matchSuccessLayout) {
        layout = matchSuccessLayout;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.matchAnimView.playAnimation();
        // The left avatar starts 100 px right of rest and the right avatar starts 100 px left of
        // rest, and both reach 0 after 1000 ms.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(layout.leftAvatarLayout, "translationX", 100f, 0);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(layout.rightAvatarLayout, "translationX", -100f, 0);
        animator1.setDuration(1000);
        animator2.setDuration(1000);
        // Both delays count from these posts: the guide appears at 400 ms and the enable step runs
        // at 1300 ms, which is 300 ms after the 1000 ms avatar slides finish.
        layout.mainHandler.postDelayed(new MatchSuccessEnableTask(this), 1300);
        layout.mainHandler.postDelayed(new MatchSuccessShowViewTask(this), 400);
        animator1.start();
        animator2.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
