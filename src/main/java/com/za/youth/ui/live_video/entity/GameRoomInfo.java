/*
 * Describes one game room used to join a game: the server address, the dynamic room id for logging
 * in, the caller's role, the room's display data, and the players and grouped results lists.
 */
package com.za.youth.ui.live_video.entity;

import com.talreren.network.model.UniqueKeyModel;

import java.util.List;

/**
 * Function: 单一游戏房间信息内容体
 */
public class GameRoomInfo extends UniqueKeyModel {
    public String gameServerURL; //游戏服务器地址

    public long memberID;        //会员ID号
    public String roomId;              //动态房间号，用于向游戏服务器请求登录使用
    public long gameKey;  // 本次请求的游戏内容 key
    /**
     * gameRole is a String, so the numeric role codes listed beside it arrive as text.
     */
    public String gameRole;   // 房间角色： 1，庄家，2，玩家，3，观众，4，观察者
    public long gameID;         //游戏房间ID号
    public int deductLimit;    //连续运行扣款最大次数
    public String icon;
    public String iconMin;
    public String picture;
    public String title;
    public String resourceID;
    public List<Object> players;

    /**
     * 暗恋游戏
     */
    public List<GamePlayResultEntity> groupList;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
