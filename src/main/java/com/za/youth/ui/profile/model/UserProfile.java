package com.za.youth.ui.profile.model;

import com.talreren.network.model.UniqueKeyModel;

/**
 * 类说明：用户主页信息
 */
public class UserProfile extends UniqueKeyModel {
    /**
     * 是否有关注
     */
    public boolean isHasFollow;
    public int objectHeartValue;
    public String avatarURL;
    public String nickname;
    public String introduction;
    public boolean isVIP;
    public int age;
    /**
     * Same 0/1 gender coding as PartnerInfo and UserBrief.
     */
    public int gender; // 0:男，1：女
    public long meteorCount;
    public long charmValue;
    /**
     * 城堡等级信息
     */
    public CastleGradeInfo castleGradeInfo;
    /**
     * 自己城堡等级信息
     */
    public CastleGradeInfo myCastleGradeInfo;
    /**
     * 对方的用户主页皮肤
     */
    public String castleSkinFileID;
    /**
     * 用户服饰
     */
    public String fashionFile;
    /**
     * 近一周魅力榜排名字符串
     */
    public String weekRankInfoNum;
    /**
     * 近一天魅力榜排名字符串
     */
    public String dayRankInfoNum;
    /**
     * 用户点赞状态
     */
    public int userLikeType;
    public UserGradeInfo wealthInfo;
    public int liveType; // 直播类型
    public boolean onLive;  // 判断是否在直播中
    public boolean isInHall; //是否在社群中
    public long objectID; // 用户ID
    public int fansCount; // 粉丝数
    public int particLiveType; // 所在直播间类型

    /**
     * 是否已经点赞过了
     */
    public boolean isLikeEnabled() {
        // Types 1 and 3 both count as liked; 0 and any other value do not.
        return userLikeType == 1 || userLikeType == 3;
    }

    /**
     * 标记已经点赞过了
     */
    public void markLiked() {
        // Always writes 1, even over a 3, so isLikeEnabled returns true afterwards.
        userLikeType = 1;
    }

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }

    /**
     * Same fields as WealthInfo, without memberID and the per-version icon list.
     */
    public static class UserGradeInfo extends UniqueKeyModel {

        public int grade;
        public String name;
        public String icon;
        public String newIconURL;
        public long wealth;
        public int level;
        public String gradeColor;
        public boolean isLevelLoadSuccess; // 等级图标是否已加载
        public String h5Url;
        public String userIIconSize;
        public String userAIconSize;
        public String chatIIconSize;
        public String chatAIconSize;


        @Override
        public String[] uniqueKey() {
            return new String[0];
        }
    }
}
