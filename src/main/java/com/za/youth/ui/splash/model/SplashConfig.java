/*
 * Holds the app-config response data: member profile fields, an account freeze reason, feature
 * switches, upgrade info, an intercept list and a live type. Its display getters prefer values
 * still under review over the approved ones, and a separate check reports whether an avatar is
 * pending review.
 */
package com.za.youth.ui.splash.model;

import android.text.TextUtils;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.upgrade.entity.UpgradeInfo;
import com.talreren.base.util.StringUtils2;

import java.util.ArrayList;

public class SplashConfig extends ApiResponse.ApiResponseData {

    public long memberID;
    public int gender;
    public String nickname;

    public String frozenReason;// 冻结原因

    public String avatarURL;//审核通过头像
    public String auditingAvatarURL; //审核中头像
    public String auditingNickname; //审核中昵称

    public String customerService;//客服账号
    public int tokenExpiredDay;
    public boolean gameSwitch; // 游戏开关
    public boolean activitySwitch;// 活动开关
    public boolean linkMicGiftSwitch;// 连麦开关
    public boolean shoppingSwitch;// 商城开关
    public String shoppingURL;// 商城地址

    public boolean isVip;

    public UpgradeInfo updateInfo;
    public int age;

    public String fashionDefaultMale;//   用户默认换装：男默认
    public String fashionDefaultFeMale;// 用户默认换装：女默认
    public boolean fashionWindowSwitch;//换装开关
    public String workCityForGrowingIO;

    /**
     * Initialized to an empty list rather than null.
     */
    public ArrayList<Integer> interceptList=new ArrayList<>();
    public boolean isUploadLogFile;
    public String registerChannel;

    /**
     * 获取当前显示头像
     *
     * @return 当前最新的头像URL
     */
    public String getDisplayAvatar() {
        // A non-empty pending avatar always wins. For example, auditing "b" and approved "a"
        // returns "b". With auditing null or empty, it returns avatarURL, which may itself be
        // null.
        if (!TextUtils.isEmpty(auditingAvatarURL)) {
            return auditingAvatarURL;
        }
        return avatarURL;
    }

    /**
     * 当前显示的昵称
     *
     * @return 当前昵称
     */
    public String getDisplayNickname() {
        // Follows the same rule as getDisplayAvatar: a non-empty pending nickname is returned
        // before the approved one.
        if (!TextUtils.isEmpty(auditingNickname)) {
            return auditingNickname;
        }
        return nickname;
    }

    /**
     * 是否正在审核头像
     *
     * @return true:审核中
     */
    public boolean isAvatarAuditing() {
        // True only for a non-empty pending URL that differs from the approved one. If both URLs
        // are equal, this reports not auditing, while getDisplayAvatar still returns that same
        // URL.
        return !StringUtils2.isEmpty(auditingAvatarURL) && !auditingAvatarURL.equals(avatarURL);
    }


    public boolean isVip() {
        return isVip;
    }

    /**
     * Can only set the flag to true; no method here clears it.
     */
    public void setVip() {
        this.isVip = true;
    }

    public int liveType = 0;//直播方

}
