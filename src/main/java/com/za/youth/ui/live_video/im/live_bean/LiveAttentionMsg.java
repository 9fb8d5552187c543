/*
 * Builds the chat line for a follow action, wording it differently when the current member is the
 * one followed.
 */
package com.za.youth.ui.live_video.im.live_bean;

import android.graphics.Color;

import com.za.youth.user.UserInfoManager;
import com.za.youth.ui.live_video.entity.LiveMessageEntity;
import com.za.youth.ui.live_video.im.live_bean.base.BaseOperationMsg;
import com.za.youth.util2.NumberFormatter;
import com.za.youth.ui.live_video.im.live_bean.base.ILiveMsgType;

public class LiveAttentionMsg extends BaseOperationMsg {
    public String senderAvatarURL;
    public String senderName;
    public int senderID;
    public int receiverID;
    public String receiverName;

    @Override
    public LiveMessageEntity getLiveMessage() {
        mLiveMsg.avatarURL = senderAvatarURL;
        mLiveMsg.nickname = NumberFormatter.ellipsize(senderName);
        // When the receiver is the logged-in member, the text reads "关注了你". Otherwise it reads
        // "关注了", with the receiver's name as extraString and the receiver id attached.
        if (receiverID == UserInfoManager.getInstance().getMemberId()) {//关注了你
            mLiveMsg.content = "关注了你";
        } else {//关注了他人
            mLiveMsg.content = "关注了";
            mLiveMsg.extraString = receiverName;
            mLiveMsg.receiverID = receiverID;
        }
        // The color is set in both branches, after the wording has been chosen.
        mLiveMsg.extraColor = Color.parseColor("#FF5C7C");
        mLiveMsg.code = ILiveMsgType.LIVE_ATTENTION_MSG;
        mLiveMsg.senderID = senderID;

        return super.getLiveMessage();
    }
}
