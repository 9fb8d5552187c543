/*
 * After a live room is entered, sets the video fragment's statPage to "LiveHousePage"; a failed
 * entry changes nothing.
 */
package com.za.youth.ui.live_video.business.live_main;

import com.za.youth.ui.live_video.helper.LiveRoomEntry;

class LiveVideoPageListener implements LiveRoomEntry.LiveEnterListener {
    final LiveVideoFragment fragment;

    LiveVideoPageListener(LiveVideoFragment liveVideoFragment) {
        fragment = liveVideoFragment;
    }

    @Override
    public void onEnterSuccess() {
        fragment.statPage = "LiveHousePage";
    }

    @Override
    public void onEnterFailed() {
    }
}
