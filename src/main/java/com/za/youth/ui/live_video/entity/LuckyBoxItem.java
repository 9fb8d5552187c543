/*
 * Describes one lucky gift box with its display and animation resources, price and rank. effect
 * starts at 3, the lucky code, which GiftInfo.isSpecialEffect counts as special.
 */
package com.za.youth.ui.live_video.entity;

import com.talreren.network.model.UniqueKeyModel;

/**
 * Function: 幸运礼物盒子
 */

public class LuckyBoxItem extends UniqueKeyModel{
    public int boxID;
    public String name;
    public String iconURL;
    public String fileURL;
    public int price;
    public String rankNo;
    public int effect = 3;
    public int effectSecond;
    public String fileMd5;
    public String resourceID;
    public String tagName;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
