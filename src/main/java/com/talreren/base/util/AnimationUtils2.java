package com.talreren.base.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * View animations.
 */
public class AnimationUtils2 {

    /**
     * Scales the view from fromScale to toScale while fading it from fromAlpha to toAlpha, over
     * duration ms, repeated repeatCount times (-1 for ever), starting again each time
     * (repeatMode -1 or ObjectAnimator.RESTART) or reversing (ObjectAnimator.REVERSE).
     */
    public static AnimatorSet playPulseAnimation(View view, int repeatCount, float fromScale, float toScale,
                                                 float fromAlpha, float toAlpha, long duration, int repeatMode) {
        ObjectAnimator[] animators = {
                ObjectAnimator.ofFloat(view, View.SCALE_X, fromScale, toScale),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, fromScale, toScale),
                ObjectAnimator.ofFloat(view, View.ALPHA, fromAlpha, toAlpha)};
        for (ObjectAnimator animator : animators) {
            animator.setRepeatCount(repeatCount);
            animator.setRepeatMode(repeatMode == ObjectAnimator.REVERSE ? ObjectAnimator.REVERSE : ObjectAnimator.RESTART);
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(duration);
        set.start();
        return set;
    }
}
