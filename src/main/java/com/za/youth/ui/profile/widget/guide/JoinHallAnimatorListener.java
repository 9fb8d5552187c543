/*
 * Makes the guide's join-hall text visible the moment its animator starts. The end, cancel and
 * repeat callbacks do nothing.
 */
package com.za.youth.ui.profile.widget.guide;

import android.animation.Animator;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * The join-hall text waits hidden until its delayed fade begins.
 */
class JoinHallAnimatorListener implements Animator.AnimatorListener {
    final GuideViewJoinHall guideView;

    JoinHallAnimatorListener(GuideViewJoinHall guideView) {
        this.guideView = guideView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Sets the GuideViewJoinHall field directly. The next line reports the same change to
        // VdsAgent.
        guideView.joinHallTextView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(guideView.joinHallTextView, View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
