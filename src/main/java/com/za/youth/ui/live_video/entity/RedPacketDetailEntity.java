/*
 * Detail of a coin red packet: sender, packet ID, total count, number grabbed, status, this user's
 * grab result code and amount as strings, follow state and the receivers.
 */
package com.za.youth.ui.live_video.entity;

import com.talreren.network.model.UniqueKeyModel;

import java.util.ArrayList;

public class RedPacketDetailEntity extends UniqueKeyModel {
    public long senderID;
    public int hasGrabNum;
    public String senderNickname;
    public String senderAvatarURL;
    public String coinRedPacketID;  //红包id
    public int total;  //个数
    public int status;
    public String grabResultCode;
    public String grabCount;
    public boolean isFollowed;  //是否已经关注该主播
    public ArrayList<RedPacketReceiverEntity> receivers;


    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
