/*
 * One rateable male user as listed in LiveEndInfo.rateeList. The adapter binds its display fields,
 * and uniqueKey returns an empty array.
 */
package com.za.youth.ui.live_video.business.live_end.entity;

import com.talreren.network.model.UniqueKeyModel;

public class LinkedMaleUser extends UniqueKeyModel {
    public String nickname;
    public int age;
    public String avatarURL;
    public String workCityStr;
    public boolean vipFlag;

    public int memberID;
    public boolean hasGuard;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
