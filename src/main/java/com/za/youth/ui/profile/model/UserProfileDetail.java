/*
 * Carries the editable profile detail: basic fields, photos, tag groups, cert and VIP data, live
 * status, and the types that failed review. It extends ApiResponse.ApiResponseData and can be
 * cloned. TagGroup2 and TagItem mirror the shape of UserTagGroup and UserTag.
 */
package com.za.youth.ui.profile.model;

import com.za.youth.framework.network.ApiResponse;
import com.talreren.network.model.UniqueKeyModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：用户主页详情信息
 */
public class UserProfileDetail extends ApiResponse.ApiResponseData implements Cloneable {
    public String avatarURL;
    public String nickname;
    public String introduction;
    public ArrayList<PhotoEntry> photos; //照片列表
    public long memberID;
    public int gender; // 0:男，1：女
    public String genderStr;
    public int age;
    public String birthday;
    public int workCity;
    public String workCityStr; //工作城市
    public int height;
    public String heightStr;
    public int weight;
    public String weightStr;
    public String finishSchool;
    public String constellation;
    public String city; //所在城市
    public ArrayList<TagGroup2> userTags;

    public int certType;
    /**
     * An int here, unlike the boolean VIP flags in the other models.
     */
    public int isVip;
    public int liveStatus; //直播状态
    public List<Integer> nopassTypes;//审核未通过的类型

    @Override
    public UserProfileDetail clone() {
        UserProfileDetail userProfileDetail = null;
        try {
            // The copy comes from super.clone(); list fields such as photos and userTags stay
            // shared with the original unless that call copies them.
            userProfileDetail = (UserProfileDetail) super.clone();
        } catch (Exception e) {
            // Any exception is printed and null is returned, so callers must handle a null copy.
            e.printStackTrace();
        }
        return userProfileDetail;
    }

    /**
     * 标签列表数据
     */
    public static class TagGroup2 extends UniqueKeyModel {
        public String tagName;
        public int tagType;
        public String emptyDoc; //空标签描述
        public ArrayList<TagItem> tags;

        @Override
        public String[] uniqueKey() {
            return new String[0];
        }
    }

    /**
     * 标签信息
     */
    public static class TagItem extends UniqueKeyModel {

        public int tagType;
        public int tagID;
        public String tagName;

        @Override
        public String[] uniqueKey() {
            return new String[0];
        }
    }
}
