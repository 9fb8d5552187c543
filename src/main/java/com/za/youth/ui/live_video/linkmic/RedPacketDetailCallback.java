/*
 * Callbacks for showing a red packet: its sender, countdown updates, the grab result, resetting
 * the animation, and an RTC connection failure.
 */
package com.za.youth.ui.live_video.linkmic;

import com.za.youth.ui.live_video.entity.RedPacketCountdownEntity;
import com.za.youth.ui.live_video.entity.RedPacketGrabResultEntity;

/**
 * fileName: com.za.youth.ui.live_video.linkmic.RedPacketDetailCallback.java
 */
public interface RedPacketDetailCallback {
    void showRedPacketSender(RedPacketCountdownEntity detail);

    void updateRedPacketCountDown(RedPacketCountdownEntity detail);

    void showGrabResult(RedPacketGrabResultEntity resultEntity);

    void resetAnimation();

    void showRtcConnectFailed();
}
