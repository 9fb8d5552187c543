/*
 * Holds the garden visitor list with a meteor reward count. Each GardenGuest adds age,
 * constellation and work city to the usual visitor fields, and inherits ProfileItemBase's type,
 * which defaults to -1.
 */
package com.za.youth.ui.profile.model;

import com.talreren.network.model.UniqueKeyModel;

import java.util.List;

/**
 * 类描述：花园访客列表
 */
public class GardenGuestList extends UniqueKeyModel {
    public List<GardenGuest> list;
    public int rewardMeteorNum;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }


    public static class GardenGuest extends ProfileItemBase {
        public long memberID;   //会员ID
        public String nickname;   //用户昵称
        public String avatarURL;   //头像
        public int age;   //年龄
        public String constellation;   //星座
        public String workCityStr;   //工作地
        public int gender;   //性别，0男，1女
        public boolean isVip;   //是否为VIP
        public int startCount;   //星星总数
    }
}
