package com.za.youth.ui.live_video.business.gift.widget;

import android.animation.Animator;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 功能：礼物展示动画监听器
 */
class GiftEffectShowListener implements Animator.AnimatorListener {

    final GiftEffectLayout layout;

    GiftEffectShowListener(GiftEffectLayout layout){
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
        layout.playBounceUp();
    }

    /**
     * A cancel skips the bounce and instead queues message 1 after displayDuration, so the layout's
     * handler still receives its delayed message.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        layout.handler.sendEmptyMessageDelayed(1, layout.displayDuration);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // no op
    }
}
