/*
 * Immutable settings that can only be made through Builder. Builder starts from a right swipe, the
 * Normal duration of AnimationDuration and an accelerating interpolator. Each setter replaces one
 * value and returns the builder for chaining. The fields have no getters and are readable only
 * from this package.
 */
package com.za.youth.widget.card_stack_view;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * How swipe() moves the top card out: direction, duration and interpolator.
 */
public class SwipeAnimationSetting {
    final SwipeDirection direction;
    final int duration;
    final Interpolator interpolator;

    private SwipeAnimationSetting(SwipeDirection direction, int duration, Interpolator interpolator) {
        this.direction = direction;
        this.duration = duration;
        this.interpolator = interpolator;
    }

    public static class Builder {
        private SwipeDirection direction = SwipeDirection.Right;
        private int duration = AnimationDuration.Normal.duration;
        private Interpolator interpolator = new AccelerateInterpolator();

        public Builder setDirection(SwipeDirection direction) {
            this.direction = direction;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setInterpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        /**
         * Each call makes a new setting from the builder's current values, so later setter calls
         * leave settings already built unchanged.
         */
        public SwipeAnimationSetting build() {
            return new SwipeAnimationSetting(direction, duration, interpolator);
        }
    }
}
