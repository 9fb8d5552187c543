/*
 * Live settings: mode, intercept list, liveType and night window hours. isVideoLiveMode is true
 * only for mode 1, unlike the start page's stored type, where 0 means video. uniqueKey returns an
 * empty array.
 */
package com.za.youth.ui.live_video.business.live_start.model;

import com.talreren.network.model.UniqueKeyModel;

import java.util.ArrayList;

/**
 * 功能介绍：直播配置
 *
 */

public class LiveConfig extends UniqueKeyModel {
    public int currentLiveMode;// 0-语音直播，1-视频直播

    public boolean skipCreditButton = false;

    public ArrayList<Integer> interceptList; //拦截列表

    public int liveType = 0;
    public boolean isLiveInTime; //当前时间是否在夜直播时间内
    public int liveStartHour; //夜直播开始时间
    public int liveEndHour; //夜直播结束时间

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }

    public boolean isVideoLiveMode(){
        return currentLiveMode == 1;
    }
}
