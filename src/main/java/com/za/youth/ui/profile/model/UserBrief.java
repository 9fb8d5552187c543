/*
 * Summarizes a user for lists: id, name, avatar, gender, follow and VIP flags, last-online text
 * and basic facts. joinBasicFiles turns those facts into one line.
 */
package com.za.youth.ui.profile.model;

import com.talreren.network.model.UniqueKeyModel;

import java.util.List;

/**
 * description：会员简要信息
 */

public class UserBrief extends UniqueKeyModel {

    public long objectID; //用户ID
    public String nickname;
    public String avatarURL;
    public int gender; // 0:男，1：女
    public boolean isHasFollow;// 是否有关注
    public String lastTimeDesc; //  上次在线时间描述
    public boolean isVIP;// 是否为VIP
    public List<String> basicFileList;// 基本资料


    /**
     * 以空格拼接基本资料，无资料时返回空串
     */
    public String joinBasicFiles() {
        // A null or empty list gives "". ["22", "Beijing", "Leo"] gives "22 Beijing Leo", with a
        // space only between items.
        if (basicFileList != null && basicFileList.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < basicFileList.size(); i++) {
                // A null element is appended as the text null.
                stringBuilder.append(basicFileList.get(i));
                if (i != basicFileList.size() - 1) {
                    stringBuilder.append(" ");
                }
            }
            return stringBuilder.toString();
        }
        return "";
    }


    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
