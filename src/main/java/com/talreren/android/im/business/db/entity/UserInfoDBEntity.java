/*
 * Holds a user's avatar and nickname under a nullable uid and can travel through a Parcel.
 * P2PChatMessageDBEntity links to it through its own uid and copies avatar and nickname from it
 * when building a ChatMessage.
 */
package com.talreren.android.im.business.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfoDBEntity implements Parcelable {

    public String avatar;
    public String nickname;

    public Long uid;

    public UserInfoDBEntity() {

    }

    public UserInfoDBEntity(Long uid, String avatar, String nickname) {
        this.uid = uid;
        this.avatar = avatar;
        this.nickname = nickname;
    }

    /**
     * Equal only when uid, avatar and nickname are all non-null and match.
     */
    @Override
    public boolean equals(Object obj) {

        if (obj == null || !(obj instanceof UserInfoDBEntity)) {
            return false;
        }

        // Only this side is null-checked, and a null uid, avatar or nickname here makes the result
        // false. So two entities that both have a null nickname are unequal, and such an entity is
        // not even equal to itself. Example: (7, "a", "n") equals (7, "a", "n"), but (7, "a",
        // null) equals nothing.
        if (uid != null) {

            UserInfoDBEntity objEntity = (UserInfoDBEntity) obj;

            if (uid.equals(objEntity.uid)) {

                if (avatar != null && avatar.equals(objEntity.avatar)) {
                    if (nickname != null && nickname.equals(objEntity.nickname)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public Long getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.avatar);
        dest.writeString(this.nickname);
        // Parcel has no nullable long writer, so a flag byte precedes the value: 0 for null, 1 for
        // present. The Parcel constructor reads avatar, nickname, flag and value in this same
        // order.
        if (this.uid == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.uid);
        }
    }

    protected UserInfoDBEntity(Parcel in) {
        this.avatar = in.readString();
        this.nickname = in.readString();
        byte hasUid = in.readByte();
        if (hasUid == 0) {
            this.uid = null;
        } else {
            this.uid = in.readLong();
        }
    }

    public static final Parcelable.Creator<UserInfoDBEntity> CREATOR = new Parcelable.Creator<UserInfoDBEntity>() {
        @Override
        public UserInfoDBEntity createFromParcel(Parcel source) {
            return new UserInfoDBEntity(source);
        }

        @Override
        public UserInfoDBEntity[] newArray(int size) {
            return new UserInfoDBEntity[size];
        }
    };
}
