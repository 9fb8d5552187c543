/*
 * Declares the operations a live-streaming engine offers to Android callers. They cover engine
 * setup with a Context, app id and user id, and event handler registration. They also cover
 * joining and leaving a channel, switching local and remote audio and video on and off, audio
 * mixing and recording, camera and video profile settings, and creating SurfaceView renderers.
 * Most operations return an int, but the interface gives no meaning to these values.
 */
package com.talreren.zartc.rtc_content;

import android.content.Context;
import android.view.SurfaceView;

public interface IZARtcLiveEngine {

	public abstract int setLogFile(String filePath);

	public abstract int StartPreProcess();

	public abstract int StopPreProcess();

	public abstract int SetLighteningFactor(float lightening);

	public abstract int SetSmoothnessFactor(int smoothness);

	/**
	 * Takes only a flag; the interface does not say which capture path it chooses.
	 */
	public abstract void isFUCapture(boolean isCapture);

	public abstract void enableWebSdkInteroperability(boolean enabled);

	public abstract void configPublisher();

	public abstract void setVideoCompositingLayout();

	public abstract void clearVideoCompositionLayout();

	public abstract void sendExtraInfo(String info);

	public abstract void registerPacketProcessing();

	public abstract void unregisterPacketProcessing();

	/**
	 * The only setup call that takes a Context and ids, and it reports success as a boolean rather
	 * than an int.
	 */
	public abstract boolean iniZARTCEngine(Context context, String appId, String userId);

	/**
	 * Takes a ZARtcEventHandler, whose callbacks are all empty by default, so the caller overrides
	 * only the events it needs.
	 */
	public abstract void setEngineEventHandlerView(ZARtcEventHandler eventHandler);

	public abstract void enableDualStreamMode(boolean enabled);

	public abstract int enableAudio();

	public abstract int disableAudio();

	public abstract void enableAudioVolumeIndication(int interval, int smooth);

	public abstract void destroy();

	public abstract int setAudioProfile(int profile, int scenario);

	public abstract int getAudioMixingDuration();

	public abstract void leaveChannel();

	public abstract void setupRemoteVideo();

	public abstract int getAudioMixingCurrentPosition();

	public abstract int setAudioMixingPosition(int pos);

	public abstract int stopAudioMixing();

	public abstract int adjustAudioMixingVolume(int volume);

	public abstract int pauseAudioMixing();

	public abstract int resumeAudioMixing();

	/**
	 * Takes a file path, two flags and a cycle count. The position, volume, pause, resume and stop
	 * calls above act on this same mixing.
	 */
	public abstract int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle);

	public abstract int muteAllRemoteAudioStreams(boolean muted);

	public abstract int muteAllRemoteVideoStreams(boolean muted);

	public abstract int startAudioRecording(String filePath, int quality);

	public abstract int stopAudioRecording();

	public abstract int muteLocalAudioStream(boolean muted);

	public abstract int muteLocalVideoStream(boolean muted);

	public abstract void setClientRole(int role);

	/**
	 * Deprecated overload that also takes a key string.
	 */
	@Deprecated
	public abstract void setClientRole(int role, String key);

	public abstract int getClientRole();

	public abstract int setHighQualityAudioParameters(boolean fullband, boolean stereo, boolean fullBitrate);

	public abstract void switchCamera();

	public abstract void setSpeakerphoneVolume(int volume);

	/**
	 * Chooses a preset profile by number, while setVideoProfileEx below gives width, height, frame
	 * rate and bitrate directly.
	 */
	public abstract int setVideoProfile(int profile, boolean swapWidthAndHeight);

	public abstract int setDefaultAudioRouteToSpeakerPhone(boolean defaultToSpeaker);

	public abstract void setEnableSpeakerphone(boolean enabled);

	public abstract int enableVideo();

	public abstract int disableVideo();

	public abstract int startPreview();

	public abstract SurfaceView createRemoteRendererView(Context context);

	public abstract int setRemoteRenderMode(int uid, int mode);

	public abstract void setRemoteVideoStreamType(int uid, int streamType);

	public abstract void setupLocalVideo();

	public abstract void setChannelProfile(int profile);

	public abstract int stopPreview();

	public abstract int setVideoCamera(int videoIndex);

	public abstract int setVideoProfileEx(int width, int height, int frameRate, int bitrate);

	public abstract SurfaceView createLocalRendererView(Context context);

	/**
	 * The overloads with a float array pass an extra matrix to the renderer. The interface does
	 * not say how large the array must be.
	 */
	public abstract SurfaceView createLocalRendererView(Context context, float[] matrix);

	public abstract SurfaceView createRemoteRendererView(Context context, float[] matrix);

	public abstract int setLocalRenderMode(int mode);

	/**
	 * Takes a key, channel name, info string and numeric uid. The uid is the same kind of id later
	 * passed to the remote render and mute calls.
	 */
	public abstract int joinChannel(String key, String channel, String info, int uid);

	public abstract int enableLocalVideo(boolean enabled);

	public abstract int muteRemoteAudioStream(int uid, boolean muted);

	/**
	 * Takes a boxed Boolean, unlike muteRemoteAudioStream, so a caller may pass null. The
	 * interface does not say how null is handled.
	 */
	public abstract int muteRemoteVideoStream(int uid, Boolean muted);

}
