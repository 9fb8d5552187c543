/*
 * Runs on the main thread after onRemoteVideoStates, writing four lines for one remote stream as
 * mask text for its uid: uid, resolution, received frame rate and bitrate. A 640 by 360 stream,
 * for example, shows 640x360.
 */
package com.za.youth.ui.live_video.live_views;

import io.agora.rtc.IRtcEngineEventHandler;

class RemoteVideoStatsTask implements Runnable {
    final LiveEngineEventHandler handler;

    final IRtcEngineEventHandler.RemoteVideoStats stats;

    RemoteVideoStatsTask(LiveEngineEventHandler liveEngineEventHandler,
                         IRtcEngineEventHandler.RemoteVideoStats remoteVideoStats) {
        handler = liveEngineEventHandler;
        stats = remoteVideoStats;
    }

    @Override
    public void run() {
        StringBuilder builder = new StringBuilder();
        builder.append("用户id：" + stats.uid);
        builder.append("\n分辨率：" + stats.width + "x" + stats.height);
        builder.append("\n帧率：" + stats.receivedFrameRate);
        builder.append("\n码率：" + stats.receivedBitrate);
        handler.liveView.layoutHolder.setMaskText(stats.uid, builder.toString());
    }
}
