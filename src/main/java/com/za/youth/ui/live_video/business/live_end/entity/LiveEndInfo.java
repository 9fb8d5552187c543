/*
 * Response of the end-live call, holding the live's summary statistics, the anchor's profile and
 * the users available for rating.
 */
package com.za.youth.ui.live_video.business.live_end.entity;

import com.talreren.network.model.UniqueKeyModel;

import java.util.ArrayList;

public class LiveEndInfo extends UniqueKeyModel {
    public int audienceCount; //观看人数
    public String liveDuration; //直播时长
    public int newFans; //新增粉丝
    public int newAddcharmValue; //新增魅力值
    public String avatarURL;
    public String nickname;
    public int gender;
    /**
     * Starts as an empty list rather than null.
     */
    public ArrayList<LinkedMaleUser> rateeList = new ArrayList<>();
    public String rateeUrl;


    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
