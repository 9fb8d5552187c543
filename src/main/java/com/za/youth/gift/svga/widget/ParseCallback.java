/*
 * Receives the result of parsing an SVGA stream for SvgaGiftEffectAnimator. On success it wraps
 * the entity in a drawable, starts the animator's player and keeps the entity. On failure it
 * reports through the animator's onAnimatorError.
 */
package com.za.youth.gift.svga.widget;

import android.util.Log;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class ParseCallback implements SVGAParser.ParseCompletion {
    final SvgaGiftEffectAnimator animator;

    ParseCallback(SvgaGiftEffectAnimator svgaGiftEffectAnimator) {
        this.animator = svgaGiftEffectAnimator;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        SVGADrawable drawable = new SVGADrawable(videoItem);
        animator.player.setImageDrawable(drawable);
        animator.player.startAnimation();
        // Stored only after playback starts, so the animator holds the entity that last parsed
        // successfully.
        animator.videoEntity = videoItem;
        Log.i(animator.TAG, "[loadAnimation] onComplete");
    }

    @Override
    public void onError() {
        animator.onAnimatorError();
        Log.e(animator.TAG, "[loadAnimation] onError parser svga error");
    }
}
