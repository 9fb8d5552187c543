/*
 * One player's profile and in-game state: identity, avatar, gender, city, constellation, role,
 * follow and mic flags, readiness, left and VIP flags. Every field is marked @Expose, so a Gson
 * limited to exposed fields still reads them.
 */
package com.za.youth.ui.playground.entity;

import com.google.gson.annotations.Expose;
import com.talreren.network.model.UniqueKeyModel;

/**
 * Description: 玩家信息实体
 */

public class PlayerInfoEntity extends UniqueKeyModel {
    @Expose
    public long objectID;
    @Expose
    public String nickname;
    @Expose
    public String avatarURL;
    @Expose
    public int gender;
    //个人城市
    @Expose
    public String workCity;
    // 星座
    @Expose
    public String constellation;
    @Expose
    public int role;
    @Expose
    public boolean isFollow;
    @Expose
    public boolean micOpen;
    // 是否已经准备，默认尚未准备
    @Expose
    public boolean hasReady;

    @Expose
    public  String age;
    @Expose
    public boolean isLeaved;
    // vip标志
    @Expose
    public boolean isVip;
    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
