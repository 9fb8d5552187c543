/*
 * Describes one meteor box: its id, name, price, icon, description and an H5 intro link.
 */
package com.za.youth.ui.profile.model;

import com.talreren.network.model.UniqueKeyModel;

/**
 * 类描述：流星宝箱
 */
public class MeteorBox extends UniqueKeyModel {
    public String boxDesc;   //宝箱描述
    public String iconURL;   //宝箱图像
    public int boxID;
    public String name;
    public int price;
    public String introH5URL;   //h5链接

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
