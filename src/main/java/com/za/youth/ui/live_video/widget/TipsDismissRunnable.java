/*
 * Final step of a tip's display. It marks the tips layout idle and passes the next pending tip, if
 * there is one, to enqueueTip.
 */
package com.za.youth.ui.live_video.widget;

import com.za.youth.ui.live_video.business.live_main.model.LiveRoom;

class TipsDismissRunnable implements Runnable {
    final TipsAnimatorListener owner;

    TipsDismissRunnable(TipsAnimatorListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        // busy is cleared before the queue is read, so the flag already reads idle when enqueueTip
        // runs.
        owner.layout.busy = false;
        // Show the next queued tip, if any
        LiveRoom.MessageItem nextTip = owner.layout.pendingTips.poll();
        if (nextTip != null) {
            owner.layout.enqueueTip(nextTip);
        }
    }
}
