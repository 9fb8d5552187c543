/*
 * Stores each animated Float, truncated to an int, in the wave view's offsetX, then invalidates
 * the view so the next draw uses the new offset.
 */
package com.za.youth.ui.live_video.widget;

import android.animation.ValueAnimator;

class WaveLineUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final WaveLineView waveLineView;

    WaveLineUpdateListener(WaveLineView waveLineView) {
        this.waveLineView = waveLineView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();

        waveLineView.offsetX = (int) value;

        waveLineView.invalidate();
    }
}
