/*
 * One receiver row of a red packet: nickname, avatar, member ID, amount grabbed and the best-luck
 * flag.
 */
package com.za.youth.ui.live_video.entity;

import com.talreren.network.model.UniqueKeyModel;

public class RedPacketReceiverEntity extends UniqueKeyModel {
    public String nickname;
    public String avatar;
    public long memberID;
    public int grabCount;
    public boolean isLuckest;  //是否手气最佳

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
