/*
 * Carries the count returned by a collect action, in the same shape as ReceiveCountInfo.
 */
package com.za.youth.ui.profile.model;

import com.talreren.network.model.UniqueKeyModel;

/**
 * 类描述：收取结果
 */
public class ReceiveCountResult extends UniqueKeyModel {
    public int receiveCount;   //收取数量
    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
