/*
 * Holds a single remaining-time value, leftTime, in a model whose uniqueKey returns an empty
 * array.
 */
package com.za.youth.ui.live_video.entity;

import com.talreren.network.model.UniqueKeyModel;

/**
 * Function: 倒计时
 */

public class CountdownInfo extends UniqueKeyModel {

    public long leftTime;

    public CountdownInfo() {

    }

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
