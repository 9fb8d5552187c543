/*
 * Network model for one gift: a long ID, an int price, a name, an icon URL and unlock text, with
 * an empty uniqueKey.
 */
package com.za.youth.ui.live_video.entity;

import com.talreren.network.model.UniqueKeyModel;

public class GiftEntity extends UniqueKeyModel {
    public long giftID;
    public int price;
    public String name;
    public String iconURL;
    public String unlockText;
    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
