/*
 * Copies a live-start response into a LiveRoomInfoEntity, renaming channel to roomName and
 * chatRoomID to chatRoomId.
 */
package com.za.youth.ui.live_voice.controller;

import com.za.youth.ui.live_video.business.live_start.model.LiveRoomInfo;
import com.za.youth.ui.live_video.entity.LiveRoomInfoEntity;

public class LiveStartConverter {

    public static LiveRoomInfoEntity toLiveRoomInfo(LiveRoomInfo liveRoomInfo) {
        LiveRoomInfoEntity roomInfo = new LiveRoomInfoEntity();
        // The first room user supplies memberId and isQueenOpen, so liveRoomUsers must hold at
        // least one entry or an ArrayIndexOutOfBoundsException is thrown.
        roomInfo.memberId = String.valueOf(liveRoomInfo.liveRoomUsers[0].memberID);
        roomInfo.isQueenOpen = liveRoomInfo.liveRoomUsers[0].isQueenOpen;
        roomInfo.liveRoomUsers = liveRoomInfo.liveRoomUsers;
        roomInfo.roomName = liveRoomInfo.channel;
        roomInfo.chatRoomId = liveRoomInfo.chatRoomID;
        roomInfo.channelKey = liveRoomInfo.channelKey;
        roomInfo.inChannelPermissionKey = liveRoomInfo.inChannelPermissionKey;
        roomInfo.liveRoomUsers = liveRoomInfo.liveRoomUsers;
        roomInfo.pushURL = liveRoomInfo.pushURL;
        return roomInfo;
    }
}
