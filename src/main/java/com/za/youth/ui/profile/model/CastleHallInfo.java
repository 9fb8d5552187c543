/*
 * Describes a hall: whether the viewer is in it, its members, its clean status, room counts and
 * received gifts. Two helpers read cleanStatus, and HallMemberInfo orders members by heartValue,
 * then by timeStamp.
 */
package com.za.youth.ui.profile.model;

import androidx.annotation.NonNull;

import com.za.youth.ui.moments.entity.MomentGiftInfo;
import com.talreren.network.model.UniqueKeyModel;

import java.util.List;

/**
 * 类描述：大厅信息
 */
public class CastleHallInfo extends UniqueKeyModel {
    public boolean isInHall; //是否在社群中
    public List<HallMemberInfo> members; //大厅成员信息
    public int cleanStatus; //1:待清扫 2：已清扫、3：待清扫并已清扫过
    public int lobbyNum;  //成员数量
    public int gardenNum; //花园数量
    public List<MomentGiftInfo> giftReceiveRecord; //礼物收取记录

    /**
     * True for status 2 or 3. Status 3 also makes isCleanRequired true, so both helpers can hold
     * at once.
     */
    public boolean isCleanDone() {
        return cleanStatus == 2 || cleanStatus == 3;
    }

    /**
     * True for status 1 or 3. Any value outside 1 to 3, such as the default 0, makes both helpers
     * false.
     */
    public boolean isCleanRequired() {
        return cleanStatus == 1 || cleanStatus == 3;
    }

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }

    /**
     * 类描述：大厅成员信息
     */
    public static class HallMemberInfo extends UniqueKeyModel implements Comparable<HallMemberInfo> {
        public long objectID;   //用户ID
        public String avatarURL;   //用户头像
        public String nickname;   //用户昵称
        public int gender;   //性别，0：男，1：女
        public boolean isNew; //新成员
        public boolean isVIP; //是否是VIP
        public long timeStamp; //时间戳，用于排序
        public int heartValue; //城堡值
        /**
         * Starts at 0, and compareTo neither reads nor sets it.
         */
        public int rank = 0; //排名

        @Override
        public String[] uniqueKey() {
            return new String[0];
        }

        /**
         * 按城堡值降序，城堡值相同时按时间戳降序
         */
        @Override
        public int compareTo(@NonNull HallMemberInfo hallMemberInfo) {
            // Descending by heartValue: with this member at 50 and the other at 30, 30 - 50 = -20,
            // so this member sorts first.
            if (hallMemberInfo.heartValue != heartValue) {
                return hallMemberInfo.heartValue - heartValue;
            }

            // On equal heartValue the larger timeStamp sorts first; equal on both gives 0.
            return Long.compare(hallMemberInfo.timeStamp, timeStamp);
        }
    }
}
