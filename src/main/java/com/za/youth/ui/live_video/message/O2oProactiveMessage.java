/*
 * Carries an assigned proactive slot ID with the sending and receiving user IDs.
 */
package com.za.youth.ui.live_video.message;

public class O2oProactiveMessage extends LiveMessage {

    // 私聊：分配的找TA
    public long o2oProactiveId;   // 找ta位的id
    public long fromUserId;       // 发送方的用户ID
    public long receiverId;       // 接收方的ID
}
