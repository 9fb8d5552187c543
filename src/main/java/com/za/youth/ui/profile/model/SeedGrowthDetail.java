/*
 * Gives a seed's growth data: an icon for each of the start, growing and end states, the status,
 * the full cycle in seconds and the remaining countdown.
 */
package com.za.youth.ui.profile.model;

import com.talreren.network.model.UniqueKeyModel;

/**
 * 类描述：种子成长详情信息
 */
public class SeedGrowthDetail extends UniqueKeyModel {
    public int orchardResourceID;  //果园资源ID
    public String seedIconURL_start;  //种子开始生长状态icon
    public String seedIconURL_ing;  //种子生长中状态icon
    public String seedIconURL_end;  //种子生长结束状态icon
    public int growingStatus;  // 生长状态
    public long needGrowingSecond;  // 成长周期时间（单位：秒）
    public long countDownTime;  //倒计时

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
