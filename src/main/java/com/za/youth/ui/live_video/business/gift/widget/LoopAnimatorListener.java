/*
 * Listener for the visible phase of a voice gift effect. On start it shows the layout and notifies
 * the layout's listener. On end it schedules the fade-out, and on cancel it queues message 1 on
 * the layout's handler one second later.
 */
package com.za.youth.ui.live_video.business.gift.widget;

import android.animation.Animator;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

class LoopAnimatorListener implements Animator.AnimatorListener {

    final VoiceGiftEffectLayout layout;

    LoopAnimatorListener(VoiceGiftEffectLayout voiceGiftEffectLayout) {
        layout = voiceGiftEffectLayout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        layout.setVisibility(View.VISIBLE);
        // Reports the same visibility change to the VdsAgent hook, matching the setVisibility call
        // above.
        VdsAgent.onSetViewVisibility(layout, View.VISIBLE);
        if (layout.animListener != null) {
            layout.animListener.onAnimStart();
        }
    }

    /**
     * The delay is rank times 1000 ms minus 1500 ms. For example, rank 5 gives 5000 - 1500 = 3500
     * ms before EffectLoopRunnable calls startFadeOut.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // 特效时长（秒）结束前 1.5 秒执行后续动画
        layout.handler.postDelayed(new EffectLoopRunnable(this),
                layout.giftData.rank * 1000 - 1500);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        layout.handler.sendEmptyMessageDelayed(1, 1000L);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
