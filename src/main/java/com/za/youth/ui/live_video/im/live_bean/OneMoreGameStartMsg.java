package com.za.youth.ui.live_video.im.live_bean;

import com.za.youth.ui.live_video.im.live_bean.base.BaseLiveMsg;
import com.za.youth.ui.playground.entity.GroupEntity;

import java.util.List;

/**
 * Data-only game start payload. gameType values 1–8 are listed below; nothing here checks them.
 */
public class OneMoreGameStartMsg extends BaseLiveMsg {
    /**
     * 游戏类型{
     * 1 简单常识PK
     * 2 刷分
     * 3 2-8同学
     * 4 表情认知
     * 5 标签认知
     * 6 谁看图是爱豆
     * 7 无间对决
     * 8 谁是卧底
     * }
     */
    public int gameType;
    public String icon;
    public String iconMin;
    public String title;
    public int playType; //游戏玩法（0:实时游戏 1:异步游戏）
    public List<GroupEntity> groupList;
    public long gameID;
    public int gameRecordID;//游戏记录ID
}
