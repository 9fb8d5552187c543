package com.za.youth.ui.live_video.business;

import com.za.youth.ui.live_video.im.live_bean.LiveSwitchBackGroundMsg;

/**
 * Adds a background-switch message and refreshes the layout, unless this is the anchor or the
 * room is disabled.
 */
class SwitchBackgroundTask implements Runnable {

    final LiveActivity activity;

    SwitchBackgroundTask(LiveActivity ctx) {
        activity = ctx;
    }

    @Override
    public void run() {
        // The enabled check runs before any view access, so a disabled activity's middleLayout is
        // never touched.
        if (activity.isAnchor() || !activity.enabled) {
            return;
        }
        LiveSwitchBackGroundMsg msg = new LiveSwitchBackGroundMsg();
        activity.middleLayout.addChatMessage(msg.getBackgroundMessage());
        activity.refreshLiveLayout();
    }
}
