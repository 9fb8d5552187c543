/*
 * One praise record with its time and liker. praiseID alone forms the unique key.
 */
package com.za.youth.ui.moments.entity;

import com.talreren.network.model.UniqueKeyModel;

/**
 * 点赞
 */
public class MomentPraise extends UniqueKeyModel {

    public long likeTime;
    public long praiseID;
    public MomentLiker liker;

    @Override
    public String[] uniqueKey() {
        return new String[]{String.valueOf(praiseID)};
    }
}
