/*
 * Data holder for a red packet notice. It carries the ids for the normal and coin kinds, timing
 * values and content. The two constants give the values for normal (0) and coin (1) packets; no
 * logic is included.
 */
package com.za.youth.ui.live_video.im.live_bean;

import com.za.youth.ui.live_video.im.live_bean.base.BaseLiveMsg;

public class LiveRedPacketMsg extends BaseLiveMsg {
    /**
     * 普通红包
     */
    public static final int TYPE_REDPACKET = 0;
    /**
     * 钻石红包
     */
    public static final int TYPE_COIN_REDPACKET = 1;
    public String redPacketID;  // 红包id
    public String coinRedPacketID;  // 钻石红包id
    public int code;
    public String expireTime; // 过期时间
    public int type;  //红包类型
    public String content;  // 红包内容
    public int redPacketType;
    public boolean fromIm;// 是否来自IM
    public long showLeftTime;
    public long showLeftTimeAbsolute;
    public long countDownTime;
    public long countDownTimeAbsolute;

}
