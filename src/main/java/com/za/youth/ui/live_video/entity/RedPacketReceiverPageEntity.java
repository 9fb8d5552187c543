/*
 * One page of red-packet receivers with totals, reusing RedPacketReceiverEntity rows; hasNext
 * tells whether another page follows.
 */
package com.za.youth.ui.live_video.entity;

import com.talreren.network.model.UniqueKeyModel;

import java.util.ArrayList;

public class RedPacketReceiverPageEntity extends UniqueKeyModel {
    public int total;  //个数
    public int hasGrabNum;  //红包领取人数
    public boolean hasNext; //是否还有下一页
    public ArrayList<RedPacketReceiverEntity> receivers;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
