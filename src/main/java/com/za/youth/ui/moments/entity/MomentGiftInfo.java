package com.za.youth.ui.moments.entity;

import com.talreren.network.model.UniqueKeyModel;

/**
 * Gift summary attached to a moment. It returns no key fields, so it carries no identity.
 */
public class MomentGiftInfo extends UniqueKeyModel {

    /// <summary>
    /// 礼物ID
    /// </summary>
    public int giftID;

    /// <summary>
    /// 礼物名称
    /// </summary>
    public String giftName;

    /// <summary>
    /// 礼物图标地址
    /// </summary>
    public String iconURL;

    /// <summary>
    /// 礼物收到数量
    /// </summary>
    public int receiveCount;

    /// <summary>
    /// 送礼用户昵称
    /// </summary>
    public String senderNickname;

    /// <summary>
    /// 送礼用户头像
    /// </summary>
    public String senderAvatar;

    /// <summary>
    /// 接收礼物用户昵称
    /// </summary>
    public String receiverNickname;

    /// <summary>
    /// 礼物资源ID
    /// </summary>
    public String resourceID;

    public int effectSecond;

    /// <summary>
    /// 礼物特效标识
    /// </summary>
    public int effect;


    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
