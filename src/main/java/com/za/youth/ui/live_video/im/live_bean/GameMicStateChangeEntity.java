/*
 * Message body that pairs the acting member's id with a status code for the mic change.
 */
package com.za.youth.ui.live_video.im.live_bean;

import com.za.youth.ui.live_video.im.live_bean.base.BaseLiveMsg;

public class GameMicStateChangeEntity extends BaseLiveMsg {
    /**
     * 操作人id
     */
    public long objectID;
    /**
     * 操作状态
     */
    public int status;

}
