/*
 * A user shown in a live room, with two helpers that resolve which outfit file to display and
 * whether it is the default one.
 */
package com.za.youth.ui.live_video.business.live_start.model;

import android.text.TextUtils;

import com.za.youth.user.UserInfoManager;
import com.za.youth.ui.splash.model.SplashConfig;
import com.talreren.network.model.UniqueKeyModel;

/**
 * 功能介绍：直播用户信息model
 *
 */

public class LiveUserInfo extends UniqueKeyModel {

    public String nickname;
    public int gender;
    public int memberID;
    public String avatarURL;
    public int charmValue;
    public boolean isQueenOpen;
    public String fashionFile;
    public boolean anchor; //是否是主播
    public boolean isUploading;
    public boolean isGaming; //游戏中
    public String gameRecordID;

    public String getFashionOrDefault(){
        // A non-empty fashionFile is used as is. Otherwise the current user config gives its
        // female default when isQueenOpen is set or gender is 1, and its male default in any other
        // case. With no config the result is "m_default".
        if (!TextUtils.isEmpty(fashionFile)){
            return fashionFile;
        } else {
            SplashConfig splashConfig = UserInfoManager.getInstance().getUser();
            if (null != splashConfig) {
                if (isQueenOpen || gender == 1) {
                    return splashConfig.fashionDefaultFeMale;
                }else {
                    return splashConfig.fashionDefaultMale;
                }
            } else {
                return "m_default";
            }
        }
    }

    /**
     * Compares the resolved outfit with the default from the same branch. For example, with
     * fashionFile "x", a config and gender 0, the result is true only if fashionDefaultMale equals
     * "x".
     */
    public boolean isDefaultFashion(){
        SplashConfig splashConfig = UserInfoManager.getInstance().getUser();
        if (null != splashConfig) {
            if (isQueenOpen || gender == 1) {
                return getFashionOrDefault().equals(splashConfig.fashionDefaultFeMale);
            }else {
                return getFashionOrDefault().equals(splashConfig.fashionDefaultMale);
            }
        } else {
            return getFashionOrDefault().equals("m_default");
        }
    }

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
