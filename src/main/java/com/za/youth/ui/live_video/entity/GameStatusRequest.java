/*
 * Carries a change of gaming state for one user in one game record, with all three values set by
 * the only constructor.
 */
package com.za.youth.ui.live_video.entity;

import com.talreren.network.model.UniqueKeyModel;

/**
 * Function: 游戏状态变化请求
 */
public class GameStatusRequest extends UniqueKeyModel {
    public boolean isGaming = false;  //是否是游戏状态
    public long userId; //用户的id
    public long gameRecordID; //房间号

    public GameStatusRequest(boolean isGaming, long userId, long gameRecordID) {
        this.isGaming = isGaming;
        this.userId = userId;
        this.gameRecordID = gameRecordID;
    }

    @Override
    public String[] uniqueKey() {
        return new String[]{};
    }
}
