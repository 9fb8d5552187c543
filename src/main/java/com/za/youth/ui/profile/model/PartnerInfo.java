/*
 * Describes the user tied to a room: id, nickname, avatar, gender (0 male, 1 female) and the
 * fashion file in use.
 */
package com.za.youth.ui.profile.model;

import com.talreren.network.model.UniqueKeyModel;

/**
 * 类描述：房间对应的用户信息
 */
public class PartnerInfo extends UniqueKeyModel {
    public long objectID;   //对象ID
    public String nickname;   //房间对应的用户昵称
    public String avatarURL;   //用户头像
    public int gender;   //性别，0：男，1：女
    public String fashionFile;  //用户正在使用的服饰
    @Override
    public String[] uniqueKey() {
        return new String[0];
    }


}
