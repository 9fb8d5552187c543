/*
 * When an animation on the KTV search layout ends, restores the title view and both icons, then
 * posts KtvSearchShowTextRunnable on searchText with a 150 ms delay, so the search text appears
 * after the title.
 */
package com.za.youth.ui.live_video.widget;

import android.animation.Animator;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

class KtvSearchAnimListener implements Animator.AnimatorListener {
    final KtvMusicSearchLayout layout;

    KtvSearchAnimListener(KtvMusicSearchLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.titleView.setVisibility(View.VISIBLE);
        // VdsAgent receives the same visibility change so the GrowingIO SDK's view tracking
        // matches the real state.
        VdsAgent.onSetViewVisibility(layout.titleView, View.VISIBLE);
        layout.leftIcon.setVisibility(View.VISIBLE);
        layout.rightIcon.setVisibility(View.VISIBLE);
        layout.searchText.postDelayed(new KtvSearchShowTextRunnable(this), 150);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
