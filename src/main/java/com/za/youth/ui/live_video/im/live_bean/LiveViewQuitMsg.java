/*
 * Quit notice for a room, carrying only the member's int id.
 */
package com.za.youth.ui.live_video.im.live_bean;

import com.za.youth.ui.live_video.im.live_bean.base.BaseLiveMsg;

/**
 * 直播退出消息
 */
public class LiveViewQuitMsg extends BaseLiveMsg {

    public int memberID;

}
