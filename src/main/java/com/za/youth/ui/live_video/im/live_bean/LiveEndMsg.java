package com.za.youth.ui.live_video.im.live_bean;

import com.za.youth.ui.live_video.im.live_bean.base.BaseLiveMsg;

/**
 * anchorID is an int here. Other messages carry the anchor ID as a String.
 */
public class LiveEndMsg extends BaseLiveMsg {

    public int anchorID;

}
