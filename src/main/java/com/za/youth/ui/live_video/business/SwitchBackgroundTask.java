package com.za.youth.ui.live_video.business;

import com.za.youth.ui.live_video.im.live_bean.LiveSwitchBackGroundMsg;

/**
 * Adds a background-switch message and refreshes the layout, unless this is the anchor or the
 * anchor was not in the background when the viewer entered.
 */
class SwitchBackgroundTask implements Runnable {

    final LiveActivity activity;

    SwitchBackgroundTask(LiveActivity ctx) {
        activity = ctx;
    }

    @Override
    public void run() {
        // The anchorInBackground check runs before any view access, so middleLayout is not
        // touched when the anchor was not in the background.
        if (activity.isAnchor() || !activity.anchorInBackground) {
            return;
        }
        LiveSwitchBackGroundMsg msg = new LiveSwitchBackGroundMsg();
        activity.middleLayout.addChatMessage(msg.getBackgroundMessage());
        activity.refreshLiveLayout();
    }
}
