/*
 * Room data for a started broadcast: an int chat room id, push URL, channel keys, night window
 * hours, users and link-mic seats.
 */
package com.za.youth.ui.live_video.business.live_start.model;

import com.talreren.base.util.MemberList;
import com.za.youth.ui.live_video.live_views.model.VideoTile;
import com.talreren.network.model.UniqueKeyModel;

/**
 * 功能介绍： 直播间信息
 *
 */

public class LiveRoomInfo extends UniqueKeyModel {

    public int chatRoomID;
    public String channel;
    public String channelKey;
    public String inChannelPermissionKey;
    public String pushURL;
    public int liveType;
    public int techType;
    public boolean isLiveInTime;
    public int liveStartHour;
    public int liveEndHour;
    public LiveUserInfo[] liveRoomUsers;
    /**
     * 连麦位置
     */
    public MemberList<VideoTile> linkMicSeats;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
