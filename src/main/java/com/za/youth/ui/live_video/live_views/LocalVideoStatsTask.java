/*
 * Runs on the main thread after onLocalVideoStats. It formats the sent bitrate and frame rate as
 * two lines under a fixed prefix and passes them to setMaskText with the layout's deviceLevel as
 * the first argument, where the remote variant passes a uid.
 */
package com.za.youth.ui.live_video.live_views;

import io.agora.rtc.IRtcEngineEventHandler;

class LocalVideoStatsTask implements Runnable {
    final LiveEngineEventHandler handler;

    final IRtcEngineEventHandler.LocalVideoStats stats;

    LocalVideoStatsTask(LiveEngineEventHandler liveEngineEventHandler,
                        IRtcEngineEventHandler.LocalVideoStats localVideoStats) {
        handler = liveEngineEventHandler;
        stats = localVideoStats;
    }

    @Override
    public void run() {
        StringBuilder builder = new StringBuilder();
        builder.append("\n推流码率:" + stats.sentBitrate);
        builder.append("\n推流帧率：" + stats.sentFrameRate);
        handler.liveView.layoutHolder.setMaskText(handler.liveView.deviceLevel, "自己" + builder
                .toString());
    }
}
