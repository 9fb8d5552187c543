/*
 * Holds the gift panel's balances: the main balance, the meteor balance and the remaining free
 * counts per gift as GiftStockEntity items.
 */
package com.za.youth.ui.live_video.entity;

import com.talreren.network.model.UniqueKeyModel;

import java.util.List;

/**
 * Function: 礼物面板金额
 */
public class GiftBalanceInfo extends UniqueKeyModel {
    public int balance;
    public int myMeteorBalance;//我的流星
    public List<GiftStockEntity> freeGiftCountList;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
