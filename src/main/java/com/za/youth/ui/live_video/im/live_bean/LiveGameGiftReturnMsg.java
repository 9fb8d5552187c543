/*
 * Builds the notice shown when a game invitation is refused and the gift goes back to the
 * backpack. It sets a fixed code and picks the wording by playType, without building any spannable
 * text.
 */
package com.za.youth.ui.live_video.im.live_bean;

import com.za.youth.ui.live_video.entity.LiveMessageEntity;
import com.za.youth.ui.live_video.im.live_bean.base.BaseOperationMsg;
import com.za.youth.ui.live_video.im.live_bean.base.ILiveMsgType;

public class LiveGameGiftReturnMsg extends BaseOperationMsg {

    public long memberID;
    public int playType;
    public String giftName;

    @Override
    public LiveMessageEntity getLiveMessage() {
        mLiveMsg.code = ILiveMsgType.LIVE_GAME_GIFT_RETURN;
        // playType 1 uses the "someone did not accept" wording; every other value uses the "the
        // other party did not accept" wording.
        if (playType == 1) {
            mLiveMsg.content = "啊哦~有人未接受游戏邀请，" + giftName + "已返还到礼物背包啦~";
        } else {
            mLiveMsg.content = "啊哦~对方未接受游戏邀请，" + giftName + "已返还到礼物背包啦~";
        }
        return super.getLiveMessage();
    }

}
