/*
 * Live message for a successful match. It carries the channel and room keys, display info, the
 * teams as GroupEntity lists, and the game and record IDs. gameType is compared against the two
 * static values.
 */
package com.za.youth.ui.playground.entity;

import com.za.youth.ui.live_video.im.live_bean.base.BaseLiveMsg;

import java.util.List;

/**
 * Description: 匹配成功实体类
 */

public class GameMatchSuccessEntityNotifyMsg extends BaseLiveMsg {

    public static int GAME_TYPE_PLAY_GROUND = 0;
    public static int GAME_TYPE_CHESS_ROOM = 1;

    // 游戏标识； 目前分为 （0：游乐场；1：棋牌室；eg）
    public int gameType;
    public String inChannelPermissionKey;
    public String channelKey;
    public String channel;
    public String title;
    public String iconMin;
    public int playType;
    public List<GroupEntity> groupList;
    public String roomID;
    // 该局游戏ID
    public long gameID;
    public long gameRecordID;
}
