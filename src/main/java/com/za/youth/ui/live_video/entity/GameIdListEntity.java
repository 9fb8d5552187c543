/*
 * Network model wrapping a list of game IDs as Long values, with an empty uniqueKey array.
 */
package com.za.youth.ui.live_video.entity;

import com.talreren.network.model.UniqueKeyModel;

import java.util.List;

public class GameIdListEntity extends UniqueKeyModel {
    public List<Long> gameIDList;
    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
