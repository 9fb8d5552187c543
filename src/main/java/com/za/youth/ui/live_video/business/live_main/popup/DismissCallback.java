/*
 * Room-entry listener for followed anchors who are live; it dismisses the follow popup held by its
 * FollowItemClickListener whether entry succeeds or fails.
 */
package com.za.youth.ui.live_video.business.live_main.popup;

import com.za.youth.ui.live_video.helper.LiveRoomEntry;

/**
 * 关注列表中，在线主播的点击回调【进入直播间】
 */
class DismissCallback implements LiveRoomEntry.LiveEnterListener {

    final  FollowItemClickListener listener;

    DismissCallback(FollowItemClickListener listener){
        this.listener = listener;
    }

    /**
     * Both outcomes close the popup, so it never stays open over a failed entry.
     */
    @Override
    public void onEnterSuccess() {
        listener.popup.dismiss();
    }

    @Override
    public void onEnterFailed() {
        listener.popup.dismiss();
    }

}
