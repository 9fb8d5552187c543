/*
 * Wraps a list of games together with a help page URL; its unique key is an empty array.
 */
package com.za.youth.ui.live_video.entity;

import com.talreren.network.model.UniqueKeyModel;

import java.util.List;

/**
 * 游戏列表实体
 */
public class GameListEntity extends UniqueKeyModel {
    public List<GameEntity> gameList;
    public String helpURL;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
