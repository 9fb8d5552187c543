/*
 * Data for one user in the chat record list, with display helpers: getBrief builds an age,
 * constellation and city line, formatAudioTime shortens the start time depending on how recent it
 * is, and isMale reads the gender code.
 */
package com.za.youth.ui.live_video.business.secret_chat.model;

import android.text.TextUtils;

import com.talreren.network.model.UniqueKeyModel;

import java.text.SimpleDateFormat;

/**
 * 密聊记录用户基本信息
 */

public class SecretChatUser extends UniqueKeyModel {

    public int objectId;
    public int age;// 年龄
    public String constellation;// 星座
    public String workcity;// 城市
    public String nickName;// 昵称
    public int duration;// 时长
    public int gender;// 性别
    public String avatar;// 头像
    public boolean vip;// 是否是 vip
    public long audioTime;// 密聊开始时间
    public int recordId;

    /**
     * 获取简要信息
     */
    public String getBrief() {
        String city = workcity;
        // A missing city and the placeholder value are both shown as the generic 某地.
        if (TextUtils.isEmpty(city) || "未填写".equals(city)) {
            city = "某地";
        }

        // Parts are joined with two spaces, e.g. age 25, constellation X and an empty city give
        // "25岁  X  某地"; a null constellation prints as the text null.
        return age + "岁  " + constellation + "  " + city;
    }


    public String formatAudioTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd/HH:mm");
        // audioTime is in seconds, so it is multiplied by 1000 to get milliseconds; both strings
        // use the device's default time zone.
        String audioTimeStr = format.format(audioTime * 1000);
        String currentDateStr = format.format(System.currentTimeMillis());

        // Text before the last slash is the full date and text before the first slash is the year,
        // so the same date returns HH:mm, the same year returns MM/dd, and anything else returns
        // yyyy/MM/dd.
        if (audioTimeStr.substring(0, audioTimeStr.lastIndexOf("/"))
                .equals(currentDateStr.substring(0, currentDateStr.lastIndexOf("/")))) {// 在今天
            return audioTimeStr.substring(audioTimeStr.lastIndexOf("/") + 1);
        } else if (audioTimeStr.substring(0, audioTimeStr.indexOf("/"))
                .equals(currentDateStr.substring(0, currentDateStr.indexOf("/")))) {// 在今年
            return audioTimeStr.substring(audioTimeStr.indexOf("/") + 1, audioTimeStr.lastIndexOf("/"));
        } else {// 更早之前
            return audioTimeStr.substring(0, audioTimeStr.lastIndexOf("/"));
        }
    }


    public boolean isMale() {
        // An unset gender, which defaults to 0, also counts as male.
        return gender == 0;
    }

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
