/*
 * Maps an incoming live gift message onto a GiftInfo, field by field, through its nine-argument
 * constructor. A message count of zero or less leaves the default count of 1.
 */
package com.za.youth.ui.live_video.business.animation;

import com.za.youth.ui.live_video.business.gift.GiftInfo;
import com.za.youth.ui.live_video.im.live_bean.LiveGiftMsg;

public class GiftInfoConverter {
    public static GiftInfo convert(LiveGiftMsg msg) {
        GiftInfo info = new GiftInfo(msg.giftID, msg.iconURL, msg.senderName, msg.senderID,
                msg.senderAvatarURL, msg.receiverName, msg.receiverID, msg.sendPrivilege, msg.count);
        return info;
    }
}
