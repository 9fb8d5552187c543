/*
 * Events from the project's RTC engine: channel join and leave, stats, connection loss, first
 * remote frame, warnings, user joins and remote video view setup. LiveStreamView stores one of
 * these as its callback.
 */
package com.za.youth.ui.live_video.live_views.callback;

import android.view.View;

import com.talreren.zartc.rtc_content.IZARtcEngineEventHandler;

public interface RtcEventCallback {
    void onJoinChannelSuccess(int uid, String channel);

    void onRtcStats(IZARtcEngineEventHandler.RtcStats stats);

    void onConnectionLost();

    void onFirstRemoteFrame(String uid);

    void onWarning(String warning,int code);

    void onUserJoined(int uid);

    void onLeaveChannel(String channel);

    void onRemoteVideoSetup(View videoView, int code);
}
