/*
 * Message body for a star change, holding only a sequence number and an account value.
 */
package com.za.youth.ui.live_video.im.live_bean;

import com.za.youth.ui.live_video.im.live_bean.base.BaseLiveMsg;

/**
 * 明星消息
 */

public class LiveStarChangeMsg extends BaseLiveMsg {

    public int seq;
    public int account;

}
