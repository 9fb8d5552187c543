/*
 * Animator listener for the queen heart float window: it reports an exposure event when the
 * animation starts and repositions the window when it ends.
 */
package com.za.youth.ui.live_video.dialog;

import android.animation.Animator;

import com.za.youth.analytics3.AccessPointEvent;

class QueenHeartFloatAnimatorListener implements Animator.AnimatorListener {
    final QueenHeartEffectWindow floatView;

    QueenHeartFloatAnimatorListener(QueenHeartEffectWindow floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Sends access point 6 under resource key SFQueenHeart, with the ratee id as a string
        // extra.
        AccessPointEvent.create().setResourceKey("SFQueenHeart").setAccessPoint(6).setAccessPointDesc("直播间评价浮窗曝光")
                .setExtString1(String.valueOf(floatView.rateeId)).report();
    }

    /**
     * Places the window at x 0 with its bottom 10dp above anchorY and widens it by effectWidth;
     * with anchorY 1500 px, a height of 200 px and 10dp equal to 30 px, y becomes 1270.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        //动画结束后更新窗口位置和尺寸
        floatView.update(0, floatView.anchorY - floatView.getWindowHeight() - com.lcodecore.tkrefreshlayout.utils.DensityUtil.dp2px(floatView.getHostContext(), 10.0F), floatView.getWindowWidth() + floatView.effectWidth, floatView.getWindowHeight());
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
