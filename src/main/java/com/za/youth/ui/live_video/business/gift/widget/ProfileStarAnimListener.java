/*
 * Ties the star layout's visibility to its Lottie animation: VISIBLE when it starts, GONE when it
 * ends or is cancelled, with each change also reported through VdsAgent.
 */
package com.za.youth.ui.live_video.business.gift.widget;

import android.animation.Animator;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * Func: 星星动画监听器
 */
class ProfileStarAnimListener implements Animator.AnimatorListener {
    final ProfileStarAnimLayout layout;

    ProfileStarAnimListener(ProfileStarAnimLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        layout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(layout, View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(layout, View.GONE);
    }

    /**
     * Handling cancel like end keeps a stopped animation from leaving the layout visible.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        layout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(layout, View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // no op
    }
}
