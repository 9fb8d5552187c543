package com.za.youth.ui.followed.bean;

import com.za.youth.framework.net.ApiResponse;
import com.talreren.network.model.UniqueKeyModel;

/**
 * One page of followed users or fans. The callbacks read its list and hasNext.
 */
public class FollowUserPage extends ApiResponse.ListData<FollowUserPage.FollowUser> {

    public static class FollowUser extends UniqueKeyModel {

        public long memberID;// long 会员id

        public String nickname;// string 昵称

        public String avatarURL;// string 头像

        public int gender;// int 性别

        public int age;// int 年龄

        public String workCityStr;// string 工作城市

        public String constellation;// string 星座

        public boolean vipFlag;// boolean 会员标识（true:是会员 false:非会员）

        public boolean onLive;// boolean 是上在直播（true:在直播 false：不在直播）

        /**
         * Live-start notice state for this user. openNotice sends the same state as isOpenNotice.
         */
        public boolean isOpenNotice;

        @Override
        public String[] uniqueKey() {
            return new String[0];
        }
    }
}
