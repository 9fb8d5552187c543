/*
 * Holds a member's total castle value alongside separate hall and garden values, as three
 * independent ints.
 */
package com.za.youth.ui.profile.model;

import com.talreren.network.model.UniqueKeyModel;

/**
 * 类描述：会员的城堡值信息
 */
public class HeartValueInfo extends UniqueKeyModel {
    public int heartValue; //总的城堡值
    public int lobbyHeartValue; //大厅
    public int gardenHeartValue; //花园

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
