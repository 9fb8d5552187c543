/*
 * Applies each frame of the vertical snap animation to the window by writing the animated value
 * into the shared layout y and asking FloatViewManager to push the layout.
 */
package com.za.youth.ui.playground.widget.float_view;

import android.animation.ValueAnimator;

class YAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {


    final DragTouchListener dragListener;

    YAnimatorUpdateListener(DragTouchListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator was built with ofInt, so the animated value is an Integer and unboxes
        // directly.
        int currentY = (int) animation.getAnimatedValue();
        dragListener.manager.layoutParams.y = currentY;
        dragListener.manager.updateLayout();
    }
}
