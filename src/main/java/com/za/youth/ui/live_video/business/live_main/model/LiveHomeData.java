/*
 * Home page payload: rank URL, live-time flag, room and banner lists, and the live start hour, end
 * hour and required charm value.
 */
package com.za.youth.ui.live_video.business.live_main.model;

import java.util.List;

/**
 * 直播首页数据
 */
public class LiveHomeData extends BaseLiveModel {

    public String rankUrl;

    public boolean isLiveInTime;

    public List<LiveRoom> list;
    public List<BannerListResult> bannerList;

    //直播开始的小时数和结束的小时数
    public int liveStartHour, liveEndHour, needCharmValue;
    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
