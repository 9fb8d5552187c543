package com.za.youth.ui.profile.model;

import com.talreren.network.model.UniqueKeyModel;

/**
 * 类描述：种子城堡信息
 */
public class SeedCastleInfo extends UniqueKeyModel {
    public long memberID;   //会员ID
    public String nickname;   //用户昵称
    public String avatarURL;   //用户头像
    public String seedName;   //种子名称
    public String seedIconURL;   //种子icon URL
    public int growingStatus;   //成长状态
    /**
     * Three separate long durations with no unit fixed here.
     */
    public long protectTime;   //保护时长
    public long countDownTime;   //倒计时
    public long showCountDownTime;   //展示的倒计时
    /**
     * castleGrade is a long here, while grade is an int in CastleGradeInfo.
     */
    public long castleGrade;   //城堡等级

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
