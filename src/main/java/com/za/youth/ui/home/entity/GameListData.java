/*
 * Room list reply: the games to show plus a rank value.
 */
package com.za.youth.ui.home.entity;

import com.talreren.network.model.UniqueKeyModel;

import java.util.List;

public class GameListData extends UniqueKeyModel {
    public List<GameInfo> gameList;
    public int gameRank;//排行榜段位

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
