/*
 * Carries one gift event: which gift, its name and icon, sender and receiver, sender avatar and
 * count.
 */
package com.za.youth.ui.live_video.message;

public class GiftMessage extends LiveMessage {

    public int giftID;
    public String giftName;
    public String iconURL;        // 礼物图标URL
    public long senderID;
    public String senderName;     // 发送者昵称
    public String senderAvatarURL; // 发送者头像地址
    public long receiverID;
    public String receiverName;   // 接收者昵称
    public int count;             // 赠送数量
}
