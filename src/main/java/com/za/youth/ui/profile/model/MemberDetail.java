/*
 * Holds a member's basic profile fields as display strings, plus tag groups. userTags is declared
 * as an ArrayList, so only an ArrayList can be assigned to it.
 */
package com.za.youth.ui.profile.model;

import com.talreren.network.model.UniqueKeyModel;

import java.util.ArrayList;

/**
 * 类描述：会员基本信息
 */
public class MemberDetail extends UniqueKeyModel {
    /**
     * 用户ID
     */
    public long memberID;
    /**
     * 身高
     */
    public String heightStr;
    /**
     * 体重
     */
    public String weightStr;
    /**
     * 毕业学校
     */
    public String finishSchool;
    public String constellation;
    public String workCityStr; //工作城市
    /**
     * 用户标签列表
     */
    public ArrayList<UserTagGroup> userTags;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
