/*
 * Builds ObjectAnimator instances that slide a view along one axis between two offsets over a
 * given duration. The animator comes back unstarted, so the caller must start it.
 */
package com.za.youth.ui.live_video.business.animation;

import android.animation.ObjectAnimator;
import android.view.View;

public class AnimatorHelper {

    public static ObjectAnimator translateX(final View target, float fromX, float toX, final long duration) {
        // The property name must match the View setter setTranslationX, because ObjectAnimator
        // finds that setter by name at run time.
        ObjectAnimator anim = ObjectAnimator.ofFloat(target, "translationX", fromX, toX);
        anim.setDuration(duration);
        return anim;
    }
    public static ObjectAnimator translateY(final View target, float fromY, float toY, final long duration) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(target, "translationY", fromY, toY);
        anim.setDuration(duration);
        return anim;
    }
}
