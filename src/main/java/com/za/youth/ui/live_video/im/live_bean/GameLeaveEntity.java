/*
 * Message body whose only own field is the id of the acting member.
 */
package com.za.youth.ui.live_video.im.live_bean;

import com.za.youth.ui.live_video.im.live_bean.base.BaseLiveMsg;

public class GameLeaveEntity extends BaseLiveMsg {
    /**
     * 操作人id
     */
    public long objectID;

}
