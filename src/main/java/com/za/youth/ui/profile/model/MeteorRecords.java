/*
 * Holds the meteor count after a box is opened, together with a records string that is not parsed
 * here.
 */
package com.za.youth.ui.profile.model;

import com.talreren.network.model.UniqueKeyModel;

/**
 * 类描述：打开流星宝箱信息
 */
public class MeteorRecords extends UniqueKeyModel {
    public int meteor;   //流星的数量
    public String records;
    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
