/*
 * Drives ProfileGiftEffectLayout through its slide-in: at start it shows the layout and forwards
 * onAnimStart; at end it posts message 1 to the layout's handler after durationMs, whose
 * handleMessage hides the layout and reports onAnimEnd.
 */
package com.za.youth.ui.live_video.business.gift.widget;

import android.animation.Animator;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * Func: 礼物动画监听器
 */
class ProfileGiftAnimListener implements Animator.AnimatorListener {

    final ProfileGiftEffectLayout layout;

    ProfileGiftAnimListener(ProfileGiftEffectLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        layout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(layout, View.VISIBLE);
        if (layout.animListener != null) {
            layout.animListener.onAnimStart();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.handler.sendEmptyMessageDelayed(1, layout.durationMs);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Cancel posts the same delayed message, so a stopped slide still hides;
        // onDetachedFromWindow clears it right after cancelling.
        layout.handler.sendEmptyMessageDelayed(1, layout.durationMs);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // no op
    }
}
