package com.talreren.base.utils;

import android.view.View;

import com.talreren.base.util.AnimationUtils2;

/**
 * View animations, as AnimationUtils2.
 */
public class ViewAnimUtils {

    public static void startScaleAlphaAnim(View view, int repeatCount, float fromScale, float toScale,
                                           float fromAlpha, float toAlpha, long duration, int repeatMode) {
        AnimationUtils2.playPulseAnimation(view, repeatCount, fromScale, toScale, fromAlpha, toAlpha, duration, repeatMode);
    }
}
