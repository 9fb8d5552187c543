/*
 * Callback interface for channel, user, first-frame, statistics, connection, volume and role
 * events, with payload types taken from IRtcEngineEventHandler. An implementation is handed to an
 * ILiveEngine through setEngineEventHandlerView to receive these events.
 */
package io.agora.content;

import io.agora.rtc.IRtcEngineEventHandler;

public interface AGEventHandler {

    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onUserJoined(int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onRejoinChannelSuccess(String channel, int uid, int elapsed);

    /**
     * Carries the same RtcStats type that onUpdateSessionStats receives.
     */
    void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats);

    void onUserMuteVideo(int uid, boolean muted);

    void onError(int err);

    void onRemoteVideoStates(IRtcEngineEventHandler.RemoteVideoStats remoteVideoStats);

    void onFirstLocalVideoFrame(int width, int height, int elapsed);

    void onFirstLocalAudioFrame(int elapsed);

    void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed);

    void onFirstRemoteAudioFrame(int uid, int elapsed);

    void onUpdateSessionStats(IRtcEngineEventHandler.RtcStats stats);

    void onConnectionLost();

    void onConnectionInterrupted();

    /**
     * Delivers an array of per-speaker entries together with a single total volume.
     */
    void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);

    void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats localVideoStats);

    void onRoleChanged(int oldRole, int newRole);
}
