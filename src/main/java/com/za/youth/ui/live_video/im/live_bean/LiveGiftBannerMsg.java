/*
 * A data holder for a gift banner event. It carries type and effect settings, an ability icon, a
 * resource file URL with its MD5, the anchor, box, gift and resource IDs, the live type, and the
 * sender, receiver and gift names.
 */
package com.za.youth.ui.live_video.im.live_bean;

import com.za.youth.ui.live_video.im.live_bean.base.BaseLiveMsg;

public class LiveGiftBannerMsg extends BaseLiveMsg {
    public int type;
    // 是否有红包
    public int hasRedPacket;
    public int effect;
    public int effectSecond;
    public String iconAbilityURL;
    public String fileURL;
    public String fileMd5;
    public String anchorID;
    // 宝箱ID
    public int boxID;
    // 礼物ID
    public int giftID;
    // 资源文件ID
    public String resourceID;

    public int liveType;

    // 赠送用户昵称
    public String senderName;
    // 接受用户昵称
    public String receiverName;
    // 礼物名称
    public String giftName;

    public int ability;
}
