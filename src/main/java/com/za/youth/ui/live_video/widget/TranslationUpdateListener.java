/*
 * Moves one image each animation frame, using the animated value as a point.
 */
package com.za.youth.ui.live_video.widget;

import android.animation.ValueAnimator;
import android.widget.ImageView;

class TranslationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BubbleView bubbleView;
    final ImageView image;

    TranslationUpdateListener(BubbleView bubbleView, ImageView image) {
        this.bubbleView = bubbleView;
        this.image = image;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must yield float arrays of at least two elements. Any other value type
        // fails this cast, and a shorter array fails the second index.
        float[] value = (float[])valueAnimator.getAnimatedValue();
        int index = 0;
        image.setTranslationX(value[index++]);
        image.setTranslationY(value[index]);
    }
}
