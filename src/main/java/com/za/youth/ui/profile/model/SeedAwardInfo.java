/*
 * Describes a seed won from a draw: its source, award type, name, picture, category, grow time and
 * star rating. The grow time and star rating are kept as strings.
 */
package com.za.youth.ui.profile.model;

import com.talreren.network.model.UniqueKeyModel;

/**
 * 类描述：种子奖励信息
 */
public class SeedAwardInfo extends UniqueKeyModel {
    public int source; //来源
    public String seedName; //种子名称
    public String picture; //图片
    public String drawDesc; //抽奖提示信息
    public String categoryDesc; //分类描述
    public String growTime; //成长时间
    public String seedStar; //种子星级
    public int awardType; //奖励类型

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
