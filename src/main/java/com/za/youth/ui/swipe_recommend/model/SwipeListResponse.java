/*
 * Response model holding the recommended user id list, a recommend date string and a leftTime
 * value. Its uniqueKey returns an empty array.
 */
package com.za.youth.ui.swipe_recommend.model;

import com.talreren.network.model.UniqueKeyModel;

import java.util.List;

public class SwipeListResponse extends UniqueKeyModel {
    public List<Long> objectIDList; // 推荐用户id列表
    public String recommendDate;
    public long leftTime;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
