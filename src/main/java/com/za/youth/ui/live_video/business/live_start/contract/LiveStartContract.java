package com.za.youth.ui.live_video.business.live_start.contract;

import com.za.youth.ui.live_video.business.live_start.model.LiveRoomInfo;

/**
 * What the start-live page asks of its presenter: start the broadcast, then open its room.
 */
public interface LiveStartContract {

    void startLive(String liveBackImage, String topic, String liveTitleTag, int liveTechType);

    boolean openLiveRoom(int cameraFace, boolean isQueenOpen, LiveRoomInfo liveRoomInfo);
}
