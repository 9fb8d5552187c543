/*
 * Holds a seed's growth status code together with the icon address to show for it.
 */
package com.za.youth.ui.profile.model;

import com.talreren.network.model.UniqueKeyModel;

/**
 * 类描述：种子收取信息
 */
public class SeedGrowingInfo extends UniqueKeyModel {
    public int growingStatus;   //成长状态
    public String seedIconURL;   //展示种子的icon

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
