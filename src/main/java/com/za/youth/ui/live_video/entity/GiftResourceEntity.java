/*
 * Describes the zip of animation resources for one gift, with the zip's MD5; the gift ID alone
 * forms its unique key.
 */
package com.za.youth.ui.live_video.entity;

import com.talreren.network.model.UniqueKeyModel;

/**
 * 礼物多GIF礼物动画资源
 */
public class GiftResourceEntity extends UniqueKeyModel {
    public String fileMD5;
    public int giftID;
    public String zipURL;

    @Override
    public String[] uniqueKey() {
        return new String[]{String.valueOf(giftID)};
    }
}
