/*
 * Describes one clothing category with its title, icon and items. Each FashionItem records whether
 * the user holds it, and that is read through isHeld.
 */
package com.za.youth.ui.profile.model;

import com.talreren.network.model.UniqueKeyModel;

import java.util.List;

/**
 * 类描述：服饰分类
 */
public class FashionCategory extends UniqueKeyModel {
    public String nickName;   //用户昵称
    public String categoryID;   //分类ID
    public String categoryTitle;   //分类标题
    public String categoryIcon;   //分类图标
    public List<FashionItem> fashionFileList;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }

    public static class FashionItem extends UniqueKeyModel {
        public String fashionFileName;   //服饰名字
        public String picture;   //图片
        public String title;
        public int holdStatus;   //是否拥有，1：已拥有
        public String rankNo;

        /**
         * Only holdStatus 1 counts as held; 0, 2 or any other value returns false.
         */
        public boolean isHeld() {
            return holdStatus == 1;
        }

        @Override
        public String[] uniqueKey() {
            return new String[0];
        }
    }
}
