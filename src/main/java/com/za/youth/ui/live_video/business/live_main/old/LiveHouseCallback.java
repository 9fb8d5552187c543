/*
 * Marks "LiveHousePage" as the fragment's current page source when entry into a live room
 * succeeds; a failed entry changes nothing.
 */
package com.za.youth.ui.live_video.business.live_main.old;

import com.za.youth.ui.live_video.helper.LiveRoomEntry;

class LiveHouseCallback implements LiveRoomEntry.LiveEnterListener {
    final OldLiveVideoFragment fragment;

    LiveHouseCallback(OldLiveVideoFragment liveVideoFragment) {
        this.fragment = liveVideoFragment;
    }

    @Override
    public void onEnterSuccess() {
        this.fragment.currentPageSource = "LiveHousePage";
    }

    @Override
    public void onEnterFailed() {

    }
}
