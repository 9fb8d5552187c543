/*
 * Applies a list of members to the live activity's seats when run. Non-anchor members are added to
 * seatList. Members with isQueenOpen set are placed in the video view, get their game status
 * updated if GameManager knows them, and are marked as queen on the mask.
 */
package com.za.youth.ui.live_video.business;

import com.za.youth.ui.live_video.business.live_start.model.LiveUserInfo;
import com.za.youth.ui.live_video.entity.GameStatusRequest;
import com.za.youth.ui.live_game.GameManager;

class SeatsRefreshTask implements Runnable {

    final LiveActivity activity;
    final LiveUserInfo[] members;

    SeatsRefreshTask(LiveActivity liveActivity, LiveUserInfo[] liveUserInfos) {
        activity = liveActivity;
        members = liveUserInfos;
    }

    @Override
    public void run() {
        for (LiveUserInfo member : members) {
            // Anchors are kept out of seatList but still go through the queen check below.
            if (!member.anchor) {
                activity.seatList.add(member.memberID);
            }

            if (member.isQueenOpen) {
                if (activity.videoView != null && activity.liveRoomInfo.startInfo.linkMicSeats != null) {
                    activity.videoView.onMemberJoined(member, activity.liveRoomInfo.startInfo.linkMicSeats);
                }
                if (activity.maskLayout != null) {
                    GameStatusRequest request = GameManager.getInstance().findUser(member.memberID);
                    if (request != null) {
                        activity.updateGameStatus(request);
                    }
                    activity.maskLayout.setQueen(member.memberID, true);
                }
            }
        }
    }
}
