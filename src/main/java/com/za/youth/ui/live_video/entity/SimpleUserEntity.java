/*
 * One row of a user list: name, avatar, duration text, selection state, ID, gender and VIP flag.
 * Equality compares objectID alone, and gender 0 counts as male.
 */
package com.za.youth.ui.live_video.entity;

import com.talreren.network.model.UniqueKeyModel;

/**
 * 用户列表Item实体
 */
public class SimpleUserEntity extends UniqueKeyModel {
    public String nickname;// 用户昵称
    public String avatarURL;// 用户头像URL
    public String duration;// 时长
    public boolean isCheck;// --选中状态
    public long objectID;// --用户ID
    public int gender;// --用户性别
    public boolean isVip;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof SimpleUserEntity && objectID == ((SimpleUserEntity) obj).objectID;
    }

    public boolean isMale() {
        return gender == 0;
    }
}
