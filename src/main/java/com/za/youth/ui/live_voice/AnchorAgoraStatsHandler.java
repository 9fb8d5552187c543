/*
 * Agora engine stats callback for the anchor screen. After the base listener has handled a stats
 * report, it asks the activity's gameStateChecker whether the pending game end can be handled.
 * When that returns true, it closes the screen with finishSelf(false).
 */
package com.za.youth.ui.live_voice;

import com.za.youth.ui.live_voice.listener.AnchorAgoraListener;

import io.agora.rtc.IRtcEngineEventHandler;

class AnchorAgoraStatsHandler extends AnchorAgoraListener {
    final VoiceLiveAnchorActivity activity;

    /**
     * The second activity goes to the base listener; the first is the one this class reads.
     */
    AnchorAgoraStatsHandler(VoiceLiveAnchorActivity liveAnchorActivity, VoiceLiveAnchorActivity anchorActivity) {
        super(anchorActivity);
        activity = liveAnchorActivity;
    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        // The base handling runs first, and each stats report then also triggers the game-end
        // check.
        super.onRtcStats(stats);
        if (activity.gameStateChecker.tryHandleGameEnd(activity.pendingGameEnd)) {
            activity.finishSelf(false);
        }
    }
}
