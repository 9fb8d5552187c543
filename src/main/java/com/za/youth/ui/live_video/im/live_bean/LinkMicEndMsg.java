/*
 * Message body with the anchor id and a closeWay code; ADMIN_END_LIVE holds the code 3.
 */
package com.za.youth.ui.live_video.im.live_bean;

import com.za.youth.ui.live_video.im.live_bean.base.BaseLiveMsg;

public class LinkMicEndMsg extends BaseLiveMsg {

    public static int ADMIN_END_LIVE = 3;
    public String anchorID;
    public int closeWay;//结束连麦的方法
}
