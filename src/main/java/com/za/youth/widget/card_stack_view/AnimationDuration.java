package com.za.youth.widget.card_stack_view;

/**
 * Lengths of the swipe animation, in milliseconds.
 */
public enum AnimationDuration {
    Fast(100), Normal(200), Slow(500);

    public final int duration;

    AnimationDuration(int duration) {
        this.duration = duration;
    }
}
