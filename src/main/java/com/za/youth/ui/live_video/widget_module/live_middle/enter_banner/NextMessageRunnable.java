/*
 * Ends a banner cycle by clearing the busy flag first, so show does not re-queue the polled
 * message. It then shows the next queued message, if any.
 */
package com.za.youth.ui.live_video.widget_module.live_middle.enter_banner;

import com.za.youth.ui.live_video.im.live_bean.LiveEnterMsg;

class NextMessageRunnable implements Runnable {

        final FadeOutListener owner;

        NextMessageRunnable(FadeOutListener owner) {
            this.owner = owner;
        }

        public void run() {
            owner.owner.animating = false;
            LiveEnterMsg enterMsg = owner.owner.pendingMessages.poll();
            if (enterMsg != null) owner.owner.show(enterMsg);
        }
    }
