/*
 * Plain data model of a live user; its uniqueKey is an empty array, so it supplies no key fields.
 */
package com.za.youth.ui.live_video.im.live_bean;

import com.talreren.network.model.UniqueKeyModel;

public class LiveUserEntity extends UniqueKeyModel {

    public long objectID;
    public String avatarURL; // 用户头像
    public int newUnReadCount; // 新的未读条目数量
    public boolean isVIP;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
