package com.za.youth.ui.live_video.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Takes a tip off the layout once it has faded out.
 */
class TipsFadeOutListener extends AnimatorListenerAdapter {
    final LiveHeaderTipsLayout layout;
    final View tipsView;

    TipsFadeOutListener(LiveHeaderTipsLayout layout, View tipsView) {
        this.layout = layout;
        this.tipsView = tipsView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.removeView(tipsView);
    }
}
