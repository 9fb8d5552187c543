/*
 * Maps a like event onto the inherited chat entity: the liker's avatar, shortened name and id, a
 * heart icon, the message type code and the like count, then defers to the base implementation.
 */
package com.za.youth.ui.live_video.im.live_bean;

import com.za.youth.R;
import com.za.youth.ui.live_video.entity.LiveMessageEntity;
import com.za.youth.ui.live_video.im.live_bean.base.BaseOperationMsg;
import com.za.youth.util2.NumberFormatter;
import com.za.youth.ui.live_video.im.live_bean.base.ILiveMsgType;

public class LivePraiseMsg extends BaseOperationMsg {
    public long praiserID;  // 点赞人id
    public String praiserName; // 点赞人昵称
    public String praiserAvatarURL; // 点赞人头像
    public int anchorID; // 主播id
    public int count; // 送赞的次数

    @Override
    public LiveMessageEntity getLiveMessage() {
        mLiveMsg.avatarURL = praiserAvatarURL;
        // The name is passed through NumberFormatter.ellipsize before display, and the raw
        // praiserName is left unchanged.
        mLiveMsg.nickname = NumberFormatter.ellipsize(praiserName);
        mLiveMsg.content = "送了";
        mLiveMsg.senderID = praiserID;
        mLiveMsg.extraIconRes = R.drawable.icon_live_msg_heart;
        mLiveMsg.code = ILiveMsgType.LIVE_PRAISE_MSG;
        // The like count travels in extraInt, next to the heart icon set in extraIconRes.
        mLiveMsg.extraInt = count;
        return super.getLiveMessage();
    }
}
