/*
 * Carries a one-to-one audio match between two users, with channel credentials, hide-info and
 * new-match flags, and the sender's profile.
 */
package com.za.youth.ui.live_video.message;

import android.text.TextUtils;

public class O2oAudioMatchMessage extends LiveMessage {
    public long receiverId;           // 接收方的ID
    public long fromUserId;           // 发送方的用户ID
    public String channel;            // 通道
    public String channelKey;         // 通道key
    public boolean o2oaudioHideInfo;  // 是否需要隐藏用户信息
    public String inChannelPermissionKey;   // 权限

    public boolean newAudioMatch;  //是否新人接单

    public String fromNickname;          //昵称
    public String fromAvatar;            //头像
    public int fromGender;               //性别
    public int fromAge;                  //年龄
    public String fromConstellation;     //星座
    public String fromWorkCity;          //地点
    public boolean vip;                  //是否是Vip

    public String getUserBrief() {
        String workAddress = fromWorkCity;
        // An empty or "未填写" city is replaced by "某地". For example, age 22, a null constellation
        // and city "未填写" give "22岁 | null | 某地", since a null String is concatenated as "null".
        if (TextUtils.isEmpty(fromWorkCity) || "未填写".equals(fromWorkCity)) {
            workAddress = "某地";
        }
        return fromAge + "岁" + " | " + fromConstellation + " | " + workAddress;
    }
}
