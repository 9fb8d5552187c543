/*
 * Network model giving the remaining count, leftNum, for a gift identified by an int giftID.
 */
package com.za.youth.ui.live_video.entity;

import com.talreren.network.model.UniqueKeyModel;

public class GiftStockEntity extends UniqueKeyModel {
    public int giftID;
    public int leftNum;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
