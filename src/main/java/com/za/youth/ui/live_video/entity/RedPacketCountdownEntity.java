/*
 * Countdown data for one red packet and its sender; instances are keyed by redPacketID, so packets
 * with the same ID share a key.
 */
package com.za.youth.ui.live_video.entity;

import com.talreren.network.model.UniqueKeyModel;

public class RedPacketCountdownEntity extends UniqueKeyModel {
    public String redPacketID;  //红包ID
    public long countDownTime;
    public long showLeftTime;
    public long senderID;
    public String senderNickname;
    public String senderAvatarURL;

    @Override
    public String[] uniqueKey() {
        return new String[]{redPacketID};
    }
}
