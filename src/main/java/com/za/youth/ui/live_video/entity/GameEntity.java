/*
 * Carries one game's display texts and images, rules, win count and rate, player count, resource
 * and file details, plus selection, lock and opponent-change flags and an entry-ticket gift.
 * uniqueKey returns an empty array, so no field is returned as its key.
 */
package com.za.youth.ui.live_video.entity;

import com.talreren.network.model.UniqueKeyModel;

/**
 * 游戏实体
 */
public class GameEntity extends UniqueKeyModel {
    public String title;// --游戏规则标题
    public String desc;// --游戏描述
    public String icon;// --游戏图标
    public String iconMin;// --游戏小图标
    public int gameType;// --游戏类型
    public int playType;// --游戏的玩法类型
    public int winTimes;// --获胜次数
    public int playerNum;// --游戏人数
    public String picture;// --图片
    public String pictureYlc;
    public String pictureTjy;
    public float winRate;// --获胜概率
    public long gameID;// --游戏ID
    public String resourceID;// --游戏资源id
    public boolean isSelected;// --是否为当前游戏
    /**
     * Starts unlocked unless something sets it.
     */
    public boolean isLocked = false;
    public String orderIndex; //小游戏顺序
    public String fileMd5;
    public String gameFileURL;
    public boolean isChangeOpponent; //是否切换对手
    public GiftEntity ticketGiftInfo;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
