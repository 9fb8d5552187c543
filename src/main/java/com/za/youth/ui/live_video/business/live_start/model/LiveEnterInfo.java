/*
 * Room data received on entering a live room, with channel keys, users, link-mic seats and a
 * status array that hasActiveStatus scans.
 */
package com.za.youth.ui.live_video.business.live_start.model;

import com.talreren.base.util.MemberList;
import com.za.youth.ui.live_video.live_views.model.VideoTile;
import com.talreren.network.model.UniqueKeyModel;

/**
 * 功能介绍：进房获取主播信息
 *
 */

public class LiveEnterInfo extends UniqueKeyModel {

    public boolean isStopSay;
    public String chatRoomID;
    public String channel;
    public String channelKey;
    public String anchorID;
    public int liveType;
    public int techType;
    public boolean isInBackground;  //主播开播时调整后台
    public String stopSayType;
    public LiveUserInfo[] liveRoomUsers;
    public int[] status;
    public MemberList<VideoTile> linkMicSeats;

    //是否有状态类型 status
    public boolean hasActiveStatus(){
        // Null or empty status gives false. Otherwise it returns true at the first entry equal to
        // 0, 1 or 2: {5, 1} returns true at the second entry, and {3} gives false.
        if(status != null && status.length > 0){
            for(int i : status){
                if(i == 0
                        || i == 1
                        || i == 2){
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String[] uniqueKey() {
        // Empty key array, the same as the other models in this package.
        return new String[0];
    }


}
