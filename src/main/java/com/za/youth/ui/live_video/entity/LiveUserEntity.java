/*
 * User entry in a live room whose identity is its memberID, which serves both for equality and as
 * the unique key.
 */
package com.za.youth.ui.live_video.entity;

import com.talreren.network.model.UniqueKeyModel;

public class LiveUserEntity extends UniqueKeyModel {
    private static final long serialVersionUID = 7544059756577682516L;

    public String memberID;

    public String avatarURL;

    public String nickname;

    public int gender;

    public boolean anchor;

    /**
     * Equal only to another LiveUserEntity whose memberID is non-null and matches this one; null
     * or any other type gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (o instanceof LiveUserEntity) {
            String userId = ((LiveUserEntity) o).memberID;
            return userId != null && userId.equals(memberID);
        }
        return false;
    }

    @Override
    public String[] uniqueKey() {
        return new String[]{memberID};
    }
}
