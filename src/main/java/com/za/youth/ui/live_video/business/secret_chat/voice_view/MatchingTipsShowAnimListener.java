/*
 * Makes the tips view visible at the start of its fade-in, because a GONE view would not show the
 * fade; nothing is done at the end.
 */
package com.za.youth.ui.live_video.business.secret_chat.voice_view;

import android.view.View;
import android.view.animation.Animation;

import com.growingio.android.sdk.autoburry.VdsAgent;

class MatchingTipsShowAnimListener implements Animation.AnimationListener {
    final MatchingLayout layout;

    MatchingTipsShowAnimListener(MatchingLayout initLayout) {
        layout = initLayout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        layout.tipsView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(layout.tipsView, View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
