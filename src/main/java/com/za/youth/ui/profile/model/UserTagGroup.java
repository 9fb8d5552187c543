/*
 * Groups user tags under a name and type. emptyDoc gives the text to show for a group that has no
 * tags.
 */
package com.za.youth.ui.profile.model;

import com.talreren.network.model.UniqueKeyModel;

import java.util.ArrayList;

/**
 * 类说明：用户标签集合
 */
public class UserTagGroup extends UniqueKeyModel {
    public String tagName;
    public int tagType;
    public String emptyDoc; //空标签描述
    public ArrayList<UserTag> tags;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
