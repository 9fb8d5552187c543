/*
 * Forwards each message produced by GuideManager to the activity, which shows it as a system
 * message. No filtering or change happens here.
 */
package com.za.youth.ui.live_video.business;

import com.za.youth.ui.live_video.entity.LiveMessageEntity;
import com.za.youth.ui.live_video.helper.GuideManager;

/**
 * 消息管理
*/
 class LiveEntityCallback implements GuideManager.GuideListener {
     final LiveActivity liveActivity;

    LiveEntityCallback(LiveActivity liveActivity) {
        this.liveActivity = liveActivity;
    }

    @Override
    public void onGuideMessage(LiveMessageEntity msg) {
        liveActivity.showSystemMessage(msg);
    }
}
