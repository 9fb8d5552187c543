/*
 * Animation listener for the activity's funcButtons. When built with show set to false, it hides
 * them once the animation ends, so the exit animation plays on a visible view first.
 */
package com.za.youth.ui.live_video.business.secret_chat;

import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;

class HideOnAnimationEndListener implements Animation.AnimationListener {
    final SecretChatActivity activity;
    final boolean show;

    HideOnAnimationEndListener(SecretChatActivity activity, boolean show) {
        this.activity = activity;
        this.show = show;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (show) return;
        FrameLayout overlay = activity.funcButtons;
        overlay.setVisibility(View.GONE);
        // Reports the visibility change to VdsAgent alongside the real setVisibility call.
        VdsAgent.onSetViewVisibility(overlay, View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
