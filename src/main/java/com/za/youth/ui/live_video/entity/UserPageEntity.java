/*
 * One page of a user list plus whether another page follows, along with the nickname, avatar,
 * charm value and guard flag shown with the ranking.
 */
package com.za.youth.ui.live_video.entity;

import com.talreren.network.model.UniqueKeyModel;

import java.util.List;

/**
 * 用户列表分页实体
 */
public class UserPageEntity extends UniqueKeyModel {
    public List<SimpleUserEntity> list;

    public boolean hasNext;
    /**
     * 昵称
     */
    public String nickname;
    /**
     * 头像
     */
    public String avatarURL;
    /**
     * 魅力值
     */
    public String charmValue;

    /**
     * 榜单 是否有守护 标志 ，true显示守护标签
     */
    public boolean isHasGuard;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
