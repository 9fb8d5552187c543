/*
 * Builds the system line for the anchor leaving or returning to the app. getLiveMessage picks the
 * text from status, and getBackgroundMessage always gives the "away" text.
 */
package com.za.youth.ui.live_video.im.live_bean;

import com.za.youth.ui.live_video.entity.LiveMessageEntity;
import com.za.youth.ui.live_video.im.live_bean.base.BaseLiveMsg;

/***
 * 主播切换前后台消息
 */
public class LiveSwitchBackGroundMsg extends BaseLiveMsg {

    public long memberID;  // 主播id
    //前后台状态 0后台 1回来
    public int status;

    @Override
    public String[] uniqueKey() {
        // 可重复
        return new String[0];
    }

    /**
     * 返回：主播切后台的消息
     */

    public LiveMessageEntity getBackgroundMessage() {
        // This path ignores status, so callers can show the away notice without setting it.
        mLiveMsg.code = 3;
        mLiveMsg.content = "主播离开了一会，稍等一下喔~";
        return super.getLiveMessage();
    }


    @Override
    public LiveMessageEntity getLiveMessage() {
        mLiveMsg.code = 3;
        // A status other than 0 or 1 leaves content as it was, so the shared entity keeps whatever
        // text it held before.
        if (status == 0)
            mLiveMsg.content = "主播离开了一会，稍等一下喔~";
        else if (status == 1)
            mLiveMsg.content = "主播回来啦";
        return super.getLiveMessage();
    }
}
