/*
 * Completes the matching layout's fade-out. At its end the tips view and the layout both become
 * GONE, each change reported to VdsAgent. The finished animation is also cleared from the layout,
 * so fadeInTips finds none attached.
 */
package com.za.youth.ui.live_video.business.secret_chat.voice_view;

import android.view.View;
import android.view.animation.Animation;

import com.growingio.android.sdk.autoburry.VdsAgent;

class MatchingTipsHideAnimListener implements Animation.AnimationListener {
    final MatchingLayout layout;

    MatchingTipsHideAnimListener(MatchingLayout initLayout) {
        layout = initLayout;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        layout.tipsView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(layout.tipsView, View.GONE);
        layout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(layout, View.GONE);
        layout.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
