/*
 * When a live room is entered, sets the voice fragment's source to "LiveHousePage"; a failed entry
 * does nothing.
 */
package com.za.youth.ui.live_video.business.live_main;

import com.za.youth.ui.live_video.helper.LiveRoomEntry;

class LiveVoicePageListener implements LiveRoomEntry.LiveEnterListener {
    final LiveVoiceFragment fragment;

    LiveVoicePageListener(LiveVoiceFragment liveVoiceFragment) {
        fragment = liveVoiceFragment;
    }

    @Override
    public void onEnterSuccess() {
        fragment.source = "LiveHousePage";
    }

    @Override
    public void onEnterFailed() {
    }
}
