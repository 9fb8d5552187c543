/*
 * Builds the chat line shown when a user applies to link mic, with the text "想和你连麦" and the prompt
 * "点我查看".
 */
package com.za.youth.ui.live_video.im.live_bean;

import com.za.youth.ui.live_video.entity.LiveMessageEntity;
import com.za.youth.ui.live_video.im.live_bean.base.BaseOperationMsg;
import com.za.youth.util2.NumberFormatter;
import com.za.youth.ui.live_video.im.live_bean.base.ILiveMsgType;

public class LinkMicApplyMsg extends BaseOperationMsg {

    public String linkMicAvatarURL;
    public String linkMicName;
    public int linkMicAge;
    public int linkMicGender;
    public int linkMicObjectID;
    public int receiverID;

    @Override
    public LiveMessageEntity getLiveMessage() {
        // The applicant's avatar, shortened name and id, the texts and click type 1 go onto the
        // shared mLiveMsg before the base getLiveMessage runs last.
        mLiveMsg.avatarURL = linkMicAvatarURL;
        mLiveMsg.nickname = NumberFormatter.ellipsize(linkMicName);
        mLiveMsg.content = "想和你连麦";
        mLiveMsg.extraString = "点我查看";
        mLiveMsg.code = ILiveMsgType.LINK_MIC_APPLY_MSG;
        mLiveMsg.clickType = 1;
        mLiveMsg.senderID = linkMicObjectID;
        return super.getLiveMessage();
    }
}
