/*
 * Response model for one recommended user's profile, held as public fields filled from the
 * response. The data view then reads these fields. Like the other models, it returns an empty
 * uniqueKey array.
 */
package com.za.youth.ui.swipe_recommend.model;

import com.za.youth.ui.profile.model.UserTagGroup;
import com.talreren.network.model.UniqueKeyModel;

import java.util.List;

public class RecommendProfileResponse extends UniqueKeyModel {
    public boolean isVIP;
    public String fashionFileURL;
    public List<UserTagGroup> userTags;
    public String avatarURL;
    public String nickname;
    public int gender;
    public int age;
    public String workCityStr;
    public String heightStr;
    public String weightStr;
    public String constellation;
    public String finishSchool;
    public String introduction;
    public String cityStr;
    public int castleGrade;
    public boolean onLive;
    public int liveType;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
