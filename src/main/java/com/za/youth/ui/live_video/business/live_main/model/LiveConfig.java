/*
 * Live configuration model: stream settings keyed by string in frameConfig, an app ID and feature
 * switches for KTV, old game form and sharing.
 */
package com.za.youth.ui.live_video.business.live_main.model;

import com.talreren.network.model.UniqueKeyModel;

import java.util.HashMap;

public class LiveConfig extends UniqueKeyModel {
    public HashMap<String, StreamConfig> frameConfig;
    public String appID;
    public boolean isKTVOpen;
    public boolean isUseOldGameForm;
    public boolean isOpenLiveShare;        //是否开通直播间分享功能

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
