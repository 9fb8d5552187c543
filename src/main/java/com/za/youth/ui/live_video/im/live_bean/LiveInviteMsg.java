package com.za.youth.ui.live_video.im.live_bean;

import com.za.youth.ui.live_video.im.live_bean.base.BaseLiveMsg;

/**
 * Invite fields only. objectID is an int, unlike the long objectID in LiveCPMsg.
 */
public class LiveInviteMsg extends BaseLiveMsg {
    public int objectID;
    public String nickname;
    public int gender;
    public String avatarURL;
}
