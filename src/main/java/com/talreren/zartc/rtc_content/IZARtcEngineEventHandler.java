/*
 * Lists the callbacks through which the RTC engine reports channel joins and leaves, remote users,
 * first frames, volume, statistics, network quality, connection loss and stream publishing. Every
 * callback has an empty body, so a subclass overrides only the ones it needs and the rest do
 * nothing. The nested classes carry data for some callbacks: AudioVolumeInfo pairs a uid with a
 * volume, while RtcStats, LocalVideoStats and RemoteVideoStats declare no fields.
 */
package com.talreren.zartc.rtc_content;

/**
 * What the RTC engine reports to the app; an app's handler overrides the callbacks it needs.
 */
public abstract class IZARtcEngineEventHandler {

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onClientRoleChanged(int oldRole, int newRole) {
    }

    public void onError(int err) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onUserMuteAudio(int uid, boolean muted) {
    }

    public void onUserMuteVideo(int uid, boolean muted) {
    }

    public void onFirstLocalAudioFrame(int elapsed) {
    }

    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
    }

    public void onFirstRemoteAudioFrame(int uid, int elapsed) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
    }

    /**
     * Each entry in speakers holds one uid and volume pair, and totalVolume comes as a separate
     * figure.
     */
    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }

    public void onRtcStats(RtcStats stats) {
    }

    public void onLocalVideoStats(LocalVideoStats stats) {
    }

    public void onRemoteVideoStats(RemoteVideoStats stats) {
    }

    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
    }

    public void onConnectionInterrupted() {
    }

    public void onConnectionLost() {
    }

    public void onCameraReady() {
    }

    public void onStreamPublished(String url, int error) {
    }

    public void onStreamUnpublished(String url) {
    }

    /** the audio server's round-trip time and its down and up loss rates, as RealParamsEntity holds them */
    public void onRealParamsInfo(int rtt, int downLossRate, int upLossRate) {
    }

    /**
     * Plain public fields with no checks, so uid and volume both start at 0.
     */
    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
    }

    public static class RtcStats {
    }

    public static class LocalVideoStats {
    }

    public static class RemoteVideoStats {
    }
}
