/*
 * Describes a member entering the room: contributor rank, avatar, nickname, gender, special
 * effects and a toFront flag. Two enter messages count as equal whenever they share a memberID.
 */
package com.za.youth.ui.live_video.im.live_bean;

import com.za.youth.ui.live_video.entity.SpecialEffectEntity;
import com.za.youth.ui.live_video.im.live_bean.base.BaseLiveMsg;

import java.util.HashMap;

public class LiveEnterMsg extends BaseLiveMsg {

    // 贡献值等级
    public String anchorContributorRank;
    public String avatarURL;
    public String nickname;
    public int gender;
    public int memberID;

    public HashMap<String, SpecialEffectEntity> specialEffectMap;

    public boolean toFront;

    /**
     * Only memberID is compared, so List.contains, indexOf and remove treat two entries for the
     * same member as one, even if their nickname or effects differ.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof LiveEnterMsg) {
            LiveEnterMsg enterMsg = (LiveEnterMsg) obj;
            return enterMsg.memberID == this.memberID;
        }
        return false;
    }
}
