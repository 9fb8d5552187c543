/*
 * Carries one day-rank text string on top of BaseLiveMsg.
 */
package com.za.youth.ui.live_video.im.live_bean;

import com.za.youth.ui.live_video.im.live_bean.base.BaseLiveMsg;

public class LiveDayRankMsg extends BaseLiveMsg {

    public String rankInfo;

}
