package com.za.youth.ui.live_video.im.live_bean;

import com.za.youth.ui.live_video.im.live_bean.base.BaseLiveMsg;

public class LiveGlamourMsg extends BaseLiveMsg {
    public int memberID;
    public int changeCount;
}
