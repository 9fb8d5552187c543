/*
 * Passes the final count of a finished ComboCounter combo to the owning layout's like bubble view,
 * and does nothing while that view is null.
 */
package com.za.youth.ui.live_video.widget_module.live_middle;

import com.za.youth.ui.live_video.business.giftqueue.queue.ComboCounter;

class BubbleCountListener implements ComboCounter.ComboListener {
    private final LiveMiddleLayout layout;

    BubbleCountListener(LiveMiddleLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onComboSent(int finalCount) {
        if (layout.favorBubble != null) {
            layout.favorBubble.startBubbles(finalCount);
        }
    }
}
