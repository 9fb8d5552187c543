/*
 * User identity built from an int type code and a user ID string; only the ID forms the unique
 * key, so the type plays no part in it.
 */
package com.za.youth.ui.live_video.entity;

import com.talreren.network.model.UniqueKeyModel;

public class UserIdentityEntity extends UniqueKeyModel {
    public int userType;
    public String userId;

    public UserIdentityEntity(int userType, String userId) {
        this.userType = userType;
        this.userId = userId;
    }

    @Override
    public String[] uniqueKey() {
        return new String[] {userId};
    }
}
