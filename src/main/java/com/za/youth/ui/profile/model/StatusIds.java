/*
 * Wraps a list of integer status ids; the list stays null until set.
 */
package com.za.youth.ui.profile.model;

import com.talreren.network.model.UniqueKeyModel;

import java.util.List;

/**
 * 类描述：状态Id列表
 */
public class StatusIds extends UniqueKeyModel {
    public List<Integer> status;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
