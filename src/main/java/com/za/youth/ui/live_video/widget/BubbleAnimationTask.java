/*
 * Posted task for a bubble view. While the view's running flag is set, it asks the view to add a
 * bubble at the start point it stores; otherwise it clears the view's handler queue.
 */
package com.za.youth.ui.live_video.widget;

class BubbleAnimationTask implements Runnable {
    final BubbleView bubbleView;
    final int startX;
    final int startY;

    BubbleAnimationTask(BubbleView bubbleView,
                              int startX,
                              int startY) {
        this.bubbleView = bubbleView;
        this.startX = startX;
        this.startY = startY;
    }

    @Override
    public void run() {
        if (bubbleView.running) {
            bubbleView.addBubble(startX, startY);
        } else {
            // The null token removes every pending callback and message, so tasks already queued
            // for a stopped view never run.
            bubbleView.handler.removeCallbacksAndMessages(null);
        }
    }
}
