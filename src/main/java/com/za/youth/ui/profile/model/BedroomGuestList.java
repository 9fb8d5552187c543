/*
 * Holds the bedroom visitor list with a meteor reward count. Each BedroomGuest carries an id,
 * name, avatar, days left, gender (0 male, 1 female), a VIP flag and a star total, and inherits a
 * type field that starts at -1.
 */
package com.za.youth.ui.profile.model;

import com.talreren.network.model.UniqueKeyModel;

import java.util.List;

/**
 * 类描述：卧室访客列表
 */
public class BedroomGuestList extends UniqueKeyModel {
    public List<BedroomGuest> list;
    public int rewardMeteorNum;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }

    /**
     * 类描述：卧室访客
     */
    public static class BedroomGuest extends ProfileItemBase {
        public long memberID;   //会员ID
        public String nickname;   //用户昵称
        public String avatarURL;   //头像
        public int leftDay;   //剩余天数
        public int gender;   //性别，0男，1女
        public boolean isVip;   //是否为VIP
        public int startCount;  //星星总数
    }

}
