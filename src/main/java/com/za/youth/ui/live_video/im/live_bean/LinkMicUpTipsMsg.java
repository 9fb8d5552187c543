/*
 * Builds the chat line shown when a user goes on mic. The avatar, the shortened name and the id
 * are copied onto the shared mLiveMsg with the text "上麦啦" and click type 1, and the base
 * getLiveMessage runs last.
 */
package com.za.youth.ui.live_video.im.live_bean;

import com.za.youth.ui.live_video.entity.LiveMessageEntity;
import com.za.youth.ui.live_video.im.live_bean.base.BaseOperationMsg;
import com.za.youth.util2.NumberFormatter;
import com.za.youth.ui.live_video.im.live_bean.base.ILiveMsgType;

public class LinkMicUpTipsMsg extends BaseOperationMsg {

    public int linkMicObjectID;
    public String linkMicName;
    public String linkMicAvatarURL;

    @Override
    public LiveMessageEntity getLiveMessage() {
        mLiveMsg.avatarURL = linkMicAvatarURL;
        mLiveMsg.nickname = NumberFormatter.ellipsize(linkMicName);
        mLiveMsg.content = "上麦啦";
        mLiveMsg.code = ILiveMsgType.LINK_MIC_UP_MSG;
        mLiveMsg.senderID = linkMicObjectID;
        mLiveMsg.clickType = 1;
        return super.getLiveMessage();
    }
}
