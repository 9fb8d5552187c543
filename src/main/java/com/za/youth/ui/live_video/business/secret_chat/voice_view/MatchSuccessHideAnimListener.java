/*
 * Completes the match-success hide animation. The layout becomes GONE when the animation ends and
 * VdsAgent is told of it; only then is resetView called, so the reset happens while the layout is
 * hidden.
 */
package com.za.youth.ui.live_video.business.secret_chat.voice_view;

import android.view.View;
import android.view.animation.Animation;

import com.growingio.android.sdk.autoburry.VdsAgent;

class MatchSuccessHideAnimListener implements Animation.AnimationListener {
    final MatchSuccessLayout layout;

    MatchSuccessHideAnimListener(MatchSuccessLayout matchSuccessLayout) {
        layout = matchSuccessLayout;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        layout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(layout, View.GONE);
        layout.resetView();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
