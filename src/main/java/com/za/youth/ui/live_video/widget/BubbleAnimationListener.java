package com.za.youth.ui.live_video.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

/**
 * Takes a bubble off the view once it has floated to the top.
 */
class BubbleAnimationListener extends AnimatorListenerAdapter {
    final BubbleView bubbleView;
    final ImageView bubble;

    BubbleAnimationListener(BubbleView bubbleView, ImageView bubble) {
        this.bubbleView = bubbleView;
        this.bubble = bubble;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        bubbleView.removeView(bubble);
    }
}
