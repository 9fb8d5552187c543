/*
 * Room-entry data for a live session: channel names, tokens and keys, push URLs, the users
 * present, CDN video settings, guard data and link-mic seats. Most strings default to empty and
 * most numbers to zero, so unset fields read empty rather than null. The exceptions are memberId,
 * pushURL, liveUsers, liveRoomUsers and linkMicSeats.
 */
package com.za.youth.ui.live_video.entity;

import com.za.youth.ui.live_video.business.live_start.model.LiveUserInfo;
import com.za.youth.ui.live_video.live_views.model.VideoTile;
import com.talreren.base.util.MemberList;
import com.talreren.network.model.UniqueKeyModel;

public class LiveRoomInfoEntity extends UniqueKeyModel {

    public String agoraAppId = "";
    public String roomName = "";
    public String memberId;
    public int chatRoomId = 0;
    public int roomId = 0;
    public String roomToken = "";
    public String pushURL;
    public int userTag;
    /**
     * Users are held in two forms: a MemberList of LiveUserEntity and an array of LiveUserInfo.
     */
    public MemberList<LiveUserEntity> liveUsers;
    public LiveUserInfo[] liveRoomUsers;
    public float aspectRatio;
    public String channelKey = "";
    public String inChannelPermissionKey = "";
    public String agoraRTMPUrl = "";
    public int zhenxinValue;
    public String guardIds = "";
    public int guardCloseLeftSeconds = 0;
    public boolean guardCloseStatus;
    public int cdnVideoWidth = 0;
    public int cdnVideoHeight = 0;
    public int cdnVideoFps = 0;
    public int cdnVideoBitrate = 0;
    public int zoneID = 0;

    public boolean quickMatchSwitch;
    public boolean isQueenOpen;
    public MemberList<VideoTile> linkMicSeats = null;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
