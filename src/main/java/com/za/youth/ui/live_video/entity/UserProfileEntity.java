/*
 * Holds the data for a user's profile card: identity, stats, follow and like state, guards, rank
 * text, special effects, flags, CP status and wealth info. Helpers derive gender, VIP state, like
 * state, CP status type and whether a wealth badge shows. toApplyMember copies the ID, name, charm
 * value, avatar, flags, queen score and gender into a new ApplyMemberEntity, so a profile can join
 * the link-mic lists.
 */
package com.za.youth.ui.live_video.entity;

import android.text.TextUtils;

import com.za.youth.ui.profile.model.WealthInfo;
import com.talreren.network.model.UniqueKeyModel;

import java.util.HashMap;
import java.util.List;

/**
 * 用户资料卡 实体
 */
public class UserProfileEntity extends UniqueKeyModel {
    public String workCity;// --工作城市
    public String nickname;// --用户昵称
    public String introduction;// --用户简介
    public String constellation;// -- 用户星座
    public int age;// --用户年龄
    public int gender;// --用户性别（0男）
    public int charmValue;// 魅力值
    public String avatarURL; // -头像
    public long objectID;// --用户id
    public int fansCount;// --用户粉丝数量
    public boolean isHasFollow;// --是否关注该用户
    public int userLikeType;// 点赞类型
    public boolean isHasGuard;// --用户是否有守护
    public List<SimpleUserEntity> guardInfoList;// 守护列表
    public int guardCount; //守护数
    public int linkMicQueenScore; //直播间连麦女王票数
    public String weekRankInfo; // 周榜
    public String dayRankInfo; //日榜
    public HashMap<String, SpecialEffectEntity> specialEffectMap;// 特效Map
    public List<GameStatusEntity> flagList; // 标签列表

    public String weekRankInfoNum;
    public String dayRankInfoNum;

    public CpInfo cpInfo;

    public WealthInfo wealthInfo;

    public boolean isMale() {
        return gender == 0;
    }

    /**
     * 用户是否是VIP
     */
    public boolean isVip() {
        // VIP when any flag has type 1 and status 1, the same rule as ApplyMemberEntity.isVip;
        // null or empty flags give false.
        if (flagList != null && flagList.size() > 0) {
            for (GameStatusEntity flagEntity : flagList) {
                if (flagEntity.type == 1 && flagEntity.status == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    public ApplyMemberEntity toApplyMember() {
        ApplyMemberEntity member = new ApplyMemberEntity();
        // The numeric ID becomes a decimal string because the applicant ID is a String. Apply
        // time, channel fields and linking state stay at their defaults.
        member.linkMicObjectID = String.valueOf(objectID);
        member.linkMicName = nickname;
        member.charmValueCount = charmValue;
        member.linkMicAvatarURL = avatarURL;
        // The same list reference is assigned, so both objects see changes to it.
        member.flagList = flagList;
        member.linkMicQueenScore = linkMicQueenScore;
        member.linkMicGender = gender;
        return member;
    }

    public static class CpInfo extends UniqueKeyModel {
        public int cpStatus;//Cp状态标识
        public String cpAvatarURL;//Cp头像

        public boolean isCpBound() {
            return cpStatus == 1;
        }

        public int getCpStatusType() {
            // Maps cpStatus 1 to 3, 2 to 2, and any other value, including 0, to 1.
            return cpStatus == 1 ? 3 : (cpStatus == 2 ? 2 : 1);
        }

        @Override
        public String[] uniqueKey() {
            return new String[0];
        }
    }

    public boolean isLiked() {
        // Like types 1 and 3 both count as liked; setLiked stores 1.
        return userLikeType == 1 || userLikeType == 3;
    }
    public void setLiked() {
        userLikeType = 1;
    }

    public boolean hasWealthBadge() {
        // A badge needs wealth info, a non-empty newIconURL and a nonzero level.
        return wealthInfo != null && !TextUtils.isEmpty(wealthInfo.newIconURL) && wealthInfo.level != 0;
    }

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
