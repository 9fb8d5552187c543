/*
 * A plain data holder for the extra fields attached to a chat message: sender identity, manager
 * flag, gender, age, wealth and VIP data, contributor and day/week rank text, a coin red-packet
 * ID, and special effects keyed by string.
 */
package com.za.youth.ui.live_video.im.live_bean;

import com.za.youth.ui.live_video.entity.SpecialEffectEntity;
import com.za.youth.ui.live_video.im.live_bean.base.BaseLiveMsg;
import com.za.youth.ui.profile.model.WealthInfo;

import java.util.HashMap;

public class LiveChatExtraMsg extends BaseLiveMsg {
    public WealthInfo wealthInfo;
    public boolean isVIP;
    public long senderID;
    public String nickname;
    public int isManager;
    public int gender;
    public String avatarURL;
    public String anchorContributorRank;

    public String weekRankInfo;
    public String weekRankInfoNum;
    public String dayRankInfo;
    public String dayRankInfoNum;
    public int type;
    public String coinRedPacketID;

    public int age;
    public HashMap<String, SpecialEffectEntity> specialEffectMap;
}
