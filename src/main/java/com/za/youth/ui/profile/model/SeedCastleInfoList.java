/*
 * Wraps a list of SeedCastleInfo entries; the list is null until set and must be an ArrayList.
 */
package com.za.youth.ui.profile.model;

import com.talreren.network.model.UniqueKeyModel;

import java.util.ArrayList;

/**
 * 类描述：种子城堡列表
 */
public class SeedCastleInfoList extends UniqueKeyModel {
    public ArrayList<SeedCastleInfo> list;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
