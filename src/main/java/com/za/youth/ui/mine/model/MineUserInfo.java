/*
 * Page data returned by getMineFragmentPageInfo. UserInfoObserver copies its fields into the
 * MineView setters and saves a login label built from loginType.
 */
package com.za.youth.ui.mine.model;

import com.za.youth.framework.network.ApiResponse;

/**
 * @description: 我页面用户信息
 */
public class MineUserInfo extends ApiResponse.ApiResponseData {

    public long memberID;// 会员ID
    public String nickname = "";// 昵称
    public String avatarURL = "";// 用户头像
    public int followCount;// 关注数量
    public int fansCount;// 粉丝数量
    public int loginType;// 当前登录类型，0-手机号，1-微信，2-QQ
    public String account;// 账户
    public boolean isVip;// 是否是Vip会员
    public int vipCenterStatus;
    public int avatarStatus;
    public int gender;
    public boolean hasCheckin;// 本日是否已签到
    public boolean nopassFlag;// 用户是否有资料未审核过
    public String nopassTips;// 用户审核未通过提示

    @Override
    public String toString() {
        // Builds the debug log line in UserInfoObserver from some of the fields, using mixed
        // full-width and ASCII separators; loginType, account, isVip and the status fields are not
        // included.
        return memberID + "；" + nickname + "，" + avatarURL + "，" + followCount + "；" + fansCount + "，" + hasCheckin + "；" +
                nopassFlag + "；" + nopassTips + "；" + gender + "；";
    }
}
