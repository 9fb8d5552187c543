/*
 * Listens for live-room entry and, only on success, sets the fragment's statistics page name to
 * LiveHousePage; a failed entry changes nothing.
 */
package com.za.youth.ui.live_video.business.live_main.old;

import com.za.youth.ui.live_video.helper.LiveRoomEntry;

class PageSwitchListener implements LiveRoomEntry.LiveEnterListener {
    final OldLiveVoiceFragment fragment;

    PageSwitchListener(OldLiveVoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEnterSuccess() {
        fragment.statisticsPage = "LiveHousePage";
    }

    @Override
    public void onEnterFailed() {
    }
}
