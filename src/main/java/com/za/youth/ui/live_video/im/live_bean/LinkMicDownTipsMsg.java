/*
 * Builds the chat line shown when a user leaves the mic, with the name shortened, and tells
 * whether that user is the current member.
 */
package com.za.youth.ui.live_video.im.live_bean;

import com.za.youth.user.UserInfoManager;
import com.za.youth.ui.live_video.entity.LiveMessageEntity;
import com.za.youth.ui.live_video.im.live_bean.base.BaseOperationMsg;
import com.za.youth.util2.NumberFormatter;
import com.za.youth.ui.live_video.im.live_bean.base.ILiveMsgType;

public class LinkMicDownTipsMsg extends BaseOperationMsg {

    public int outMicObjectID;
    public String outMicName;
    public String linkMicAvatarURL;
    public String micSeats;
    public String aspectRatio;

    @Override
    public LiveMessageEntity getLiveMessage() {
        // The base getLiveMessage is called last, after every field here has been set.
        mLiveMsg.avatarURL = linkMicAvatarURL;
        mLiveMsg.nickname = NumberFormatter.ellipsize(outMicName);
        mLiveMsg.content = "下麦了";
        mLiveMsg.code = ILiveMsgType.LINK_MIC_DOWN_MSG;
        mLiveMsg.senderID = outMicObjectID;
        mLiveMsg.clickType = 1;
        return super.getLiveMessage();
    }

    //是否自己下麦
    public boolean isMe() {
        // True when the departed member's id equals the logged-in member id from UserInfoManager.
        return outMicObjectID == UserInfoManager.getInstance().getMemberId();
    }

    @Override
    public String[] uniqueKey() {
        // Returns no key parts for this message type.
        return new String[0];
    }
}
