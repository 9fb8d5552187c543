/*
 * Completes the init layout's hide animation. The layout becomes GONE only when the animation
 * ends, so it stays visible while animating, and VdsAgent is told of the change.
 */
package com.za.youth.ui.live_video.business.secret_chat.voice_view;

import android.view.View;
import android.view.animation.Animation;

import com.growingio.android.sdk.autoburry.VdsAgent;

class InitLayoutHideAnimListener implements Animation.AnimationListener {
    final InitLayout layout;

    InitLayoutHideAnimListener(InitLayout initLayout) {
        layout = initLayout;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        layout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(layout, View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
