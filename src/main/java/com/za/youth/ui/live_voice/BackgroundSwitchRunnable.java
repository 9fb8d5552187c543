package com.za.youth.ui.live_voice;

import com.za.youth.ui.live_video.im.live_bean.LiveSwitchBackGroundMsg;

class BackgroundSwitchRunnable implements Runnable {
    final VoiceLiveActivity activity;

    BackgroundSwitchRunnable(VoiceLiveActivity voiceLiveActivity) {
        activity = voiceLiveActivity;
    }

    @Override
    public void run() {
        // The anchor, or a room whose anchor was not in the background, skips both steps.
        boolean anchor = activity.isAnchor();
        if (!anchor && activity.anchorInBackground) {
            LiveSwitchBackGroundMsg msg = new LiveSwitchBackGroundMsg();
            // The background message is added before the layout refresh.
            activity.middleLayout.addChatMessage(msg.getBackgroundMessage());
            activity.refreshLiveLayout();
        }
    }
}
