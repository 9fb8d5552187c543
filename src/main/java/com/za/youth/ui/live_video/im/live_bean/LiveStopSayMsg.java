/*
 * Builds the notice shown to a user who has been muted. The wording depends on who applied the
 * mute, and the message allows repeats.
 */
package com.za.youth.ui.live_video.im.live_bean;

import com.za.youth.ui.live_video.entity.LiveMessageEntity;
import com.za.youth.ui.live_video.im.live_bean.base.BaseOperationMsg;
import com.za.youth.ui.live_video.im.live_bean.base.ILiveMsgType;

/***
 * 直播间-禁言消息
 */
public class LiveStopSayMsg extends BaseOperationMsg {

    public String nickname;  // 禁言人昵称
    public int memberID;// 禁言人id
    public int stopSayType;// 禁言人类型 ，2房管，其他为主播

    @Override
    public String[] uniqueKey() {
        // 可重复
        return new String[0];
    }

    /**
     * 用户被禁言
     */
    @Override
    public LiveMessageEntity getLiveMessage() {
        // Only stopSayType 2 gives the manager wording; every other value, including 0, gives the
        // anchor wording.
        if (stopSayType == 2)
            mLiveMsg.content = "你被房管禁言了";
        else
            mLiveMsg.content = "你被主播禁言了";
        mLiveMsg.code = ILiveMsgType.LIVE_STOP_SAY;
        // The type code is set after the text and before the entity is handed to the base
        // implementation.
        return super.getLiveMessage();
    }
}
