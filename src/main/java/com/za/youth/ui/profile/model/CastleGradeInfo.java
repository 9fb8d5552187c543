/*
 * Describes a castle's current grade, its room counts, the next grade and its price, and a list of
 * unlock entries. Each entry pairs an icon and a title with a number. Every class in this file
 * returns a new empty array from uniqueKey.
 */
package com.za.youth.ui.profile.model;

import com.talreren.network.model.UniqueKeyModel;

import java.util.List;

/**
 * 类描述：城堡等级信息
 */
public class CastleGradeInfo extends UniqueKeyModel {
    /**
     * 等级
     */
    public int grade;
    /**
     * 对应的等级图标
     */
    public String icon;
    /**
     * 城堡内的花园数量
     */
    public int gardenNum;
    /**
     * 城堡内的果园数量
     */
    public int orchardNum;
    /**
     * 城堡内的大厅数量
     */
    public int lobbyNum;
    /**
     *下一等级
     */
    public int nextGrade;
    /**
     * 下一等级价格
     */
    public int nextGradePrice;
    /**
     * 当前等级详情
     */
    public List<CastleUnlockDesc> unlockDescList;

    /**
     * 果园资源ID
     */
    public int orchardResourceID;
    public List<Integer> moduleList;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }

    /**
     * One unlock entry: a small icon, the count shown beside it, and a title.
     */
    public static class CastleUnlockDesc extends UniqueKeyModel {
        public String icon; //当前描述小图icon
        public int number; //当前描述小图icon对应的数量
        public String title; //当前描述标题

        @Override
        public String[] uniqueKey() {
            return new String[0];
        }
    }
}
