/*
 * Plain message body for a game notification. It mirrors the agree message's round, game, icon,
 * title, type and groups, but carries refuseObjectID for the acting member.
 */
package com.za.youth.ui.live_video.im.live_bean;

import com.za.youth.ui.live_video.entity.GamePlayResultEntity;
import com.za.youth.ui.live_video.im.live_bean.base.BaseLiveMsg;

import java.util.List;

public class GameEntityNotifyMsg extends BaseLiveMsg {
    /**
     * 游戏对局
     */
    public long gameRecordID;

    /**
     * 意料动作发起者
     */
    public long refuseObjectID;

    /**
     * 游戏图标
     */
    public String icon;
    public String title;
    public int playType;
    /**
     * 游戏Id
     */
    public long gameID;
    /**
     * 群组
     */
    public List<GamePlayResultEntity> groupList;

}
