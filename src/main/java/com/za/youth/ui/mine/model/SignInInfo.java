/*
 * Response model for the check-in record request, which SignInInfoObserver passes whole to
 * MineView.showSignInInfo; each entry in awardList describes one day's reward.
 */
package com.za.youth.ui.mine.model;

import com.za.youth.framework.network.ApiResponse;
import com.talreren.network.model.UniqueKeyModel;

import java.util.List;

/**
 * @description: 签到信息
 */
public class SignInInfo extends ApiResponse.ApiResponseData {

    public String meteoricon;// 流星图标
    public int checkinVersion;// 签到版本
    public int meteorAccount;// 流星账户
    public String drawURL;
    public int continuousDays;// 连续签到天数
    public int days;
    public boolean checkinToday;// 今天是否签到
    public List<SignInAward> awardList;// 签到奖励列表

    /**
     * Award entries extend UniqueKeyModel and return an empty key array, while the outer class
     * extends ApiResponseData.
     */
    public static class SignInAward extends UniqueKeyModel {

        public int day;
        public String awardIcon;
        public String awardName;
        public int awardCount;
        public int awardType;

        @Override
        public String[] uniqueKey() {
            return new String[0];
        }
    }
}
