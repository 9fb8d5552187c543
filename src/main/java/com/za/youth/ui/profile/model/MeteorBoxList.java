/*
 * Pairs a meteor count with a list of MeteorBox entries; these default to 0 and null until set.
 */
package com.za.youth.ui.profile.model;

import com.talreren.network.model.UniqueKeyModel;

import java.util.List;

/**
 * 类描述：流星宝箱列表
 */
public class MeteorBoxList extends UniqueKeyModel {
    public int meteor;
    public List<MeteorBox> boxList;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
