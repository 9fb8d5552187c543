/*
 * Builds the chat line for a guard event. getLiveMessage fills mLiveMsg with the sender's avatar,
 * ellipsized name and ID, and picks the wording by whether the receiver is the logged-in member.
 * It then sets a fixed highlight colour and the guard code before the base class returns the
 * entity.
 */
package com.za.youth.ui.live_video.im.live_bean;

import android.graphics.Color;

import com.za.youth.ui.live_video.entity.LiveMessageEntity;
import com.za.youth.ui.live_video.im.live_bean.base.BaseOperationMsg;
import com.za.youth.user.UserInfoManager;
import com.za.youth.util2.NumberFormatter;
import com.za.youth.ui.live_video.im.live_bean.base.ILiveMsgType;

public class LiveGuardMsg extends BaseOperationMsg {
    public String senderAvatarURL;
    public String senderName;
    public int senderID;
    public int receiverID;
    public String receiverName;

    @Override
    public LiveMessageEntity getLiveMessage() {
        mLiveMsg.avatarURL = senderAvatarURL;
        // The name goes through NumberFormatter.ellipsize before it is stored.
        mLiveMsg.nickname = NumberFormatter.ellipsize(senderName);
        mLiveMsg.senderID = senderID;
        // When the logged-in member is guarded, extraString and receiverID are not assigned,
        // because "守护了你" already names them.
        if (receiverID == UserInfoManager.getInstance().getMemberId()) {
            mLiveMsg.content = "守护了你";
        } else {
            mLiveMsg.content = "守护了";
            mLiveMsg.extraString = NumberFormatter.ellipsize(receiverName);
            mLiveMsg.receiverID = receiverID;
        }
        // The highlight colour is the same in both branches.
        mLiveMsg.extraColor = Color.parseColor("#FF5C7C");
        mLiveMsg.code = ILiveMsgType.LIVE_GUARD_MSG;
        return super.getLiveMessage();
    }

}
