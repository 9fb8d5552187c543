/*
 * Carries everything the gift panel shows: balances, the GiftInfo gift list, lucky boxes,
 * introduction links and remaining free counts.
 */
package com.za.youth.ui.live_video.entity;

import com.talreren.network.model.UniqueKeyModel;

import java.util.List;

/**
 * Function: 礼物面板信息体
 */

public class GiftPanelInfo extends UniqueKeyModel {

    public int coinRedpacketID;
    /**
     * balance, myMeteorBalance and freeGiftCountList share names and types with GiftBalanceInfo,
     * which carries these values without the gift and box lists.
     */
    public int balance;
    public List<GiftInfo> giftList;
    public String giftIntroduceURL;
    /**
     * 流星Id
     */
    public long meteorID;
    /**
     * 我的流星余额
     */
    public int myMeteorBalance;
    /**
     * 添加专属礼物,默认为null
     */
    public GiftInfo outsideGift;

    /**
     * 幸运礼物
     */
    public List<LuckyBoxItem> boxList;

    /**
     * 暗恋告白包相关
     */
    public String boxIntroduceURL;
    /**
     * 剩余赠送数量
     */
    public List<GiftStockEntity> freeGiftCountList;

    @Override
    public String[] uniqueKey() {
        return null;
    }
}
