/*
 * RTC event handler for the anchor screen. On each stats report, once gameStateChecker reports a
 * switch, it closes the activity through finishSelf(false), which skips LinkMicRequests.endLive.
 */
package com.za.youth.ui.live_video.business;

import io.agora.rtc.IRtcEngineEventHandler;

class LiveAnchorRtcHandler extends LiveStreamCallback {

    final LiveAnchorActivity activity;

    LiveAnchorRtcHandler(LiveAnchorActivity activity, LiveAnchorActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        super.onRtcStats(stats);
        if (activity.gameStateChecker.isSwitched()) {
            activity.finishSelf(false);
        }
    }

}
