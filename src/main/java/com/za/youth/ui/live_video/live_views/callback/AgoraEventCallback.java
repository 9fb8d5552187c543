/*
 * Listener for channel, stats, connection, remote user and mute events, using the Agora engine's
 * RtcStats type; the audience and host callbacks extend it.
 */
package com.za.youth.ui.live_video.live_views.callback;

import io.agora.rtc.IRtcEngineEventHandler;

public interface AgoraEventCallback {
    void onJoinChannelSuccess(int uid, String channel);
    void onRtcStats(IRtcEngineEventHandler.RtcStats stats);
    void onConnectionLost();
    void onFirstRemoteFrame(String uid);
    void onUserJoined(String anchorId, int uid);
    void onUserOffline(int uid);
    void onLeaveChannel(String channel);
    void onUserMuted(int status);
}
