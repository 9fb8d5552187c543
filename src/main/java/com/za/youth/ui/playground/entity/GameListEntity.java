/*
 * Model for the choose-game screen: the player's rank, the list of games, the group count and the
 * round count. uniqueKey returns an empty array.
 */
package com.za.youth.ui.playground.entity;

import com.za.youth.ui.live_video.entity.GameEntity;
import com.talreren.network.model.UniqueKeyModel;

import java.util.List;

/**
 * Description: 游戏列表实体
 */

public class GameListEntity extends UniqueKeyModel {

    /**
     * GamerInfoLayout shows a rank of 0 as unranked and caps values above 9999.
     */
    public int gameRank;
    public List<GameEntity> gameList;
    //比赛分组总数
    public int number;
    //比赛轮数
    public int winNumber;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
