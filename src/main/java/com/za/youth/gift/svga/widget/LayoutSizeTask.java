package com.za.youth.gift.svga.widget;

import android.view.ViewGroup;

/**
 * Posted to the view's queue so the resize runs on the UI thread, after the player has been added
 * in init.
 */
class LayoutSizeTask implements Runnable {
    final SvgaGiftEffectAnimator animator;
    final int height;

    LayoutSizeTask(SvgaGiftEffectAnimator svgaGiftEffectAnimator, int height) {
        this.animator = svgaGiftEffectAnimator;
        this.height = height;
    }

    @Override
    public void run() {
        // Height scales from the design width, not the design height. For example, a 1080x2340
        // screen gives 1.44 * 2340 = 3369 px.
        float scale = ((float) SvgaGiftEffectAnimator.getScreenWidth()) / animator.designWidth;
        ViewGroup.LayoutParams layoutParams = animator.player.getLayoutParams();
        layoutParams.width = SvgaGiftEffectAnimator.getScreenWidth();
        layoutParams.height =  (int) (scale * height);
        animator.player.setLayoutParams(layoutParams);
    }
}
