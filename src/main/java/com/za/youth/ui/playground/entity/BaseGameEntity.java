/*
 * Base game entity carrying a game ID; unlike its sibling entities, uniqueKey returns null.
 */
package com.za.youth.ui.playground.entity;

import com.talreren.network.model.UniqueKeyModel;

/**
 * Description: 游戏数据实体基类
 */

public class BaseGameEntity extends UniqueKeyModel {
    // 游戏ID
    public long gameID;
    @Override
    public String[] uniqueKey() {
        return null;
    }
}
