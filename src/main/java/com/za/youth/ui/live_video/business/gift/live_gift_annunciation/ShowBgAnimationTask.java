/*
 * Posted 160 ms into the banner reveal. It makes the background animation view visible and starts
 * its animation.
 */
package com.za.youth.ui.live_video.business.gift.live_gift_annunciation;

import android.view.View;

/**
 * 显示背景动画任务
 *
 */
class ShowBgAnimationTask implements Runnable {
    final GiftBannerPopup popup;

    ShowBgAnimationTask(GiftBannerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.bgAnimator.setVisibility(View.VISIBLE);
        popup.bgAnimator.playAnimation();
    }
}
