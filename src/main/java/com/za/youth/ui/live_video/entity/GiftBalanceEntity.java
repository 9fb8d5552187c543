/*
 * Network model returning an int balance together with a GiftInfo result; uniqueKey is empty.
 */
package com.za.youth.ui.live_video.entity;

import com.talreren.network.model.UniqueKeyModel;

public class GiftBalanceEntity extends UniqueKeyModel {
    public int balance;
    public GiftInfo giftInfoResult;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
