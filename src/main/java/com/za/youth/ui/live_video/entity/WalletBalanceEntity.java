/*
 * Network model holding an int balance; its uniqueKey returns null rather than an array.
 */
package com.za.youth.ui.live_video.entity;

import com.talreren.network.model.UniqueKeyModel;

public class WalletBalanceEntity extends UniqueKeyModel {
    public int balance;
    @Override
    public String[] uniqueKey() {
        return null;
    }
}
