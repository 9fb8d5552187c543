/*
 * Player details from the game page query, including the player's own record ID, base score, and
 * avatar and outfit URLs.
 */
package com.za.youth.ui.home.entity;

import com.talreren.network.model.UniqueKeyModel;

public class GamePageInfo extends UniqueKeyModel {
    public int age;//年龄
    public String avatarURL; //头像
    public int baseScore;//基础积分
    public int gameRecordID;//自己游戏记录ID
    public int gender; //性别
    public int meteorAccount;//星币账户
    public String nickname;//昵称
    public String userFashionURL;//用户在游戏中形象地址

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
