/*
 * Reports whether a seed can be watered, with a status code, a description, a picture and a link.
 */
package com.za.youth.ui.profile.model;

import com.talreren.network.model.UniqueKeyModel;

/**
 * 类描述：种子浇水信息
 */
public class SeedWaterInfo extends UniqueKeyModel {
    public int status; //状态
    public String desc; //描述
    public String url;
    public String picture; //图片
    public boolean canWater; //是否可以浇水

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
