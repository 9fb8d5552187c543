package com.za.youth.ui.live_video.business.secret_chat.model;

import com.talreren.network.model.UniqueKeyModel;

/**
 * 密聊匹配的用户信息
 */

public class SecretChatInfo extends UniqueKeyModel {
    public String avatar;// 头像 url
    public String content;// 匹配成功提示
    public boolean isHasSetNotice;// 是否已经设置过声聊提醒
    public boolean isO2oInTime;// 是否在密聊时间内
    public int o2oStartHour;// 密聊通话开启时间
    public int o2oEndHour;// 密聊通话结束时间
    public String agoraAppId; //agora appId

    @Override
    public String[] uniqueKey() {
        // Returns null, unlike the empty array returned by the other models here.
        return null;
    }
}
