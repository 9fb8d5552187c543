/*
 * Live time window and required charm value as their own model, the same three fields that
 * LiveHomeData carries.
 */
package com.za.youth.ui.live_video.business.live_main.model;

public class LiveTimeConfig extends BaseLiveModel{
    //直播开始的小时数和结束的小时数
    public int liveStartHour, liveEndHour, needCharmValue;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
