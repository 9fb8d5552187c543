/*
 * Describes a member's wealth grade: grade, name, icons, wealth, level, color, an H5 link and four
 * icon size strings. wealthGradeInfos holds per-version entries, each giving an icon for a
 * minVersion to maxVersion range.
 */
package com.za.youth.ui.profile.model;

import com.talreren.network.model.UniqueKeyModel;

import java.util.List;

/**
 * 类描述：财富等级信息
 */
public class WealthInfo extends UniqueKeyModel {
    public long memberID;
    public int grade;
    public String name;
    public String icon;
    public String newIconURL;
    public long wealth;
    public int level;
    public String h5Url;
    public String gradeColor;
    public String userIIconSize;
    public String userAIconSize;
    public String chatIIconSize;
    public String chatAIconSize;
    /**
     * 各版本对应的动效
     */
    public List<IconVersionInfo> wealthGradeInfos;


    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
