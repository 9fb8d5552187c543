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
        // The height is taken as given in pixels, e.g. the screen height for a full-screen effect.
        ViewGroup.LayoutParams layoutParams = animator.player.getLayoutParams();
        layoutParams.width = SvgaGiftEffectAnimator.getScreenWidth();
        layoutParams.height = height;
        animator.player.setLayoutParams(layoutParams);
    }
}
