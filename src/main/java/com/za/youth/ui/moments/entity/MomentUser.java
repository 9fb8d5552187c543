/*
 * Recommended-user entity with profile fields and follow state. Its unique key is always empty.
 */
package com.za.youth.ui.moments.entity;

import com.talreren.network.model.UniqueKeyModel;

public class MomentUser extends UniqueKeyModel {

    public long memberID;
    public String nickName;
    public String avatarURL;
    //0：男
    public int gender;
    public int age;
    public boolean isVip;
    public boolean isFollowed = false;


    //是否是男的
    public boolean isMale() {
        // Only gender 0 counts as male, and every other value returns false.
        return gender == 0;
    }

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
