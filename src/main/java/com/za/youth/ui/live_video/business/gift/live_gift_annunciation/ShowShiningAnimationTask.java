/*
 * Posted 1400 ms into the banner reveal. It makes the shining animation view visible and plays it.
 */
package com.za.youth.ui.live_video.business.gift.live_gift_annunciation;

import android.view.View;

/**
 * 显示闪亮动画任务
 */
class ShowShiningAnimationTask implements Runnable {
    final GiftBannerPopup popup;

    ShowShiningAnimationTask(GiftBannerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        popup.shiningAnimator.setVisibility(View.VISIBLE);
        popup.shiningAnimator.playAnimation();
    }
}
