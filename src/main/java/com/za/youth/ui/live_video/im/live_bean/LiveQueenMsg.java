/*
 * Message body for a room queen update: the member id, whether the queen is on, and a fashion file
 * reference. It holds no logic.
 */
package com.za.youth.ui.live_video.im.live_bean;

import com.za.youth.ui.live_video.im.live_bean.base.BaseLiveMsg;

/**
 *  直播间热心女王消息
 */

public class LiveQueenMsg extends BaseLiveMsg {

    public String memberID;
    public boolean isQueenOpen;
    public String fashionFile;

}
