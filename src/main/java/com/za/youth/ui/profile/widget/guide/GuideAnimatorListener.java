/*
 * Listens to the bubble's scale-in animation in CastleGuideView. It makes the bubble visible when
 * the animation starts, so the growth from scale 0 can be seen. When the animation ends it starts
 * the typing and tilts the Lottie view. Android also calls onAnimationEnd after a cancel, so
 * typing starts in that case too.
 */
package com.za.youth.ui.profile.widget.guide;

import android.animation.Animator;
import android.view.View;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;

class GuideAnimatorListener implements Animator.AnimatorListener {
    final CastleGuideView guideView;

    GuideAnimatorListener(CastleGuideView guideView) {
        this.guideView = guideView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        FrameLayout textLayout = guideView.guideTextLayout;
        textLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(textLayout, View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        guideView.startTyping();
        guideView.rotateLottieView();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
