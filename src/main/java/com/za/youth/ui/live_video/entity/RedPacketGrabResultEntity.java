/*
 * Result of grabbing a red packet: sender ID and avatar, the amount, an int result code and an int
 * packet type.
 */
package com.za.youth.ui.live_video.entity;

import com.talreren.network.model.UniqueKeyModel;

public class RedPacketGrabResultEntity extends UniqueKeyModel {
    public long senderID;  //发送者ID
    public int  grabCount; //红包获取金币数
    public int grabResultCode;
    public int redPacketType;
    public String senderAvatarURL;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
