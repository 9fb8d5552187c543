/*
 * Holds the sender ID, sender nickname and coin red-packet ID for a red packet posted in the
 * comment area.
 */
package com.za.youth.ui.live_video.im.live_bean;

import com.za.youth.ui.live_video.im.live_bean.base.BaseLiveMsg;

public class LiveCommentAreaCoinRedPacketMsg extends BaseLiveMsg {

    public long senderID;// 发送用户ID

    public String senderNickname;// 发送用户昵称

    public String coinRedPacketID;// 拼手气红包

}
