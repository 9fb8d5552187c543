/*
 * HomeLiveAdapter.openAnchorPage passes this to LiveRoomEntry.enterLiveRoom. Both its success and
 * failure callbacks have empty bodies.
 */
package com.za.youth.ui.discovery.adapter;

import com.za.youth.ui.live_video.helper.LiveRoomEntry;

class LiveHomePageCallback implements LiveRoomEntry.LiveEnterListener {

    final HomeLiveAdapter adapter;
    LiveHomePageCallback(HomeLiveAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onEnterSuccess() {

    }

    @Override
    public void onEnterFailed() {

    }
}
