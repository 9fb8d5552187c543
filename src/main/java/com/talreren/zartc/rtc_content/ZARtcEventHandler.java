/*
 * Provides a base class of engine callbacks whose method bodies are all empty. A subclass
 * overrides only the events it cares about, and any event it leaves alone is dropped silently.
 * Statistics and volume data come in types nested in IZARtcEngineEventHandler.
 */
package com.talreren.zartc.rtc_content;

public class ZARtcEventHandler {
	public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
	}

	public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
	}

	public void onError(int err) {
	}

	/**
	 * Gets an array with one entry per reported speaker plus a combined total volume.
	 */
	public void onAudioVolumeIndication(IZARtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
	}

	public void onLeaveChannel(IZARtcEngineEventHandler.RtcStats stats) {
	}

	public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
	}

	public void onFirstLocalAudioFrame(int elapsed) {
	}

	public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
	}

	public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
	}

	public void onFirstRemoteAudioFrame(int uid, int elapsed) {
	}

	public void onUserJoined(int uid, int elapsed) {
	}

	public void onUserOffline(int uid, int reason) {
	}

	public void onUserMuteAudio(int uid, boolean muted) {
	}

	public void onUserMuteVideo(int uid, boolean muted) {
	}

	public void onLocalVideoStats(IZARtcEngineEventHandler.LocalVideoStats stats) {
	}

	/**
	 * Receives the remote video statistics type; its name says States but its argument is stats.
	 */
	public void onRemoteVideoStates(IZARtcEngineEventHandler.RemoteVideoStats stats) {
	}

	public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
	}

	public void onConnectionLost() {
	}

	public void onConnectionInterrupted() {

	}

	public void onStreamPublished(String url, int error) {
	}

	public void onStreamUnpublished(String url) {
	}

	public void onRoleChanged(int oldRole, int newRole) {

	}

	/**
	 * Receives round-trip time and the down and up loss rates as plain ints, with no unit given
	 * here.
	 */
	public void onRealParamsInfo(int rtt, int downLossRate, int upLossRate) {
	}

	public void onUpdateSessionStats(IZARtcEngineEventHandler.RtcStats stats) {
	}

}
