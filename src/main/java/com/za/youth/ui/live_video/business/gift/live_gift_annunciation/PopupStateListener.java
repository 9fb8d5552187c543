/*
 * Callback handed to LiveRoomEntry when a banner tap opens a live room. Each outcome only writes
 * an info log line and leaves the manager untouched.
 */
package com.za.youth.ui.live_video.business.gift.live_gift_annunciation;

import android.util.Log;

import com.za.youth.ui.live_video.helper.LiveRoomEntry;

/**
 * 进入直播间状态监听
 */
class PopupStateListener implements LiveRoomEntry.LiveEnterListener {
    final GiftBannerManager manager;

    PopupStateListener(GiftBannerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onEnterSuccess() {
        Log.i("cxj", "onLiveArrival");
    }

    @Override
    public void onEnterFailed() {

        Log.i("cxj", "onLiveEnd");

    }
}
