/*
 * Plain message body for a game agree notification. It holds the game round and game, the member
 * who acted, the display images and title, the player groups, and whether everyone has agreed.
 */
package com.za.youth.ui.live_video.im.live_bean;

import com.za.youth.ui.live_video.entity.GamePlayResultEntity;
import com.za.youth.ui.live_video.im.live_bean.base.BaseLiveMsg;

import java.util.List;

public class GameAgreeEntityNotifyMsg extends BaseLiveMsg {

    /**
     * 游戏对局
     */
    public long gameRecordID;

    /**
     * 意料动作发起者
     */
    public long agreeObjectID;
    /**
     * 游戏图标
     */
    public String icon;
    /**
     * 游戏小图片
     */
    public String iconMin;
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
    /**
     * 是否所有人都同意
     */
    public boolean hasAgreeAll;
    /**
     * 游戏背景图
     */
    public String picture;
}
