/*
 * Groups play results under one game type; uniqueKey returns an empty array.
 */
package com.za.youth.ui.home.entity;

import com.za.youth.ui.live_video.entity.GamePlayResultEntity;
import com.talreren.network.model.UniqueKeyModel;

import java.util.List;

public class GameGroupData extends UniqueKeyModel {
    public int gameType;
    public List<GamePlayResultEntity> groupList;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
