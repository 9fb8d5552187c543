package com.za.youth.ui.live_video.business.live_start.contract;

import com.talreren.base.view.BaseView;
import com.za.youth.ui.live_video.business.live_start.model.LiveRoomInfo;

/**
 * 功能介绍： 开始直播 协议
 */

public interface LiveStartView extends BaseView {
    /**
     * 开始直播成功
     * @param liveRoomInfo 直播间信息对象
     */
    void onLiveStarted(boolean isUploading, LiveRoomInfo liveRoomInfo);

    /**
     * 开始直播失败
     */
    void onLiveStartFailed();
}
