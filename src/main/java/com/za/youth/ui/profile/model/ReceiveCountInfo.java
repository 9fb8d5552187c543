/*
 * Holds how many seeds were collected as a single int, which defaults to 0.
 */
package com.za.youth.ui.profile.model;

import com.talreren.network.model.UniqueKeyModel;

/**
 * 类描述：收取种子的数量
 */
public class ReceiveCountInfo extends UniqueKeyModel {
    public int receiveCount;   //收取数量

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
