/*
 * Defines the public engine API as an abstract class and keeps one shared ZARtcEngineImpl behind
 * it. The synchronized static methods create and destroy build, reuse or tear down that instance.
 * Both version getters load the native libraries first and return an empty string if loading
 * fails. Callers must get the engine through create before using instance methods, because
 * addHandler forwards to the static instance rather than to the receiver. The abstract methods
 * group channel, audio, video, mixing, camera, testing, encryption, external source and logging
 * controls, all left to the implementation.
 */
package com.talreren.zartc.rtc_engine;

import android.content.Context;
import android.view.SurfaceView;

import com.talreren.zartc.EngineConfig;
import com.talreren.zartc.MediaEngine;
import com.talreren.zartc.rtc_content.IZARtcEngineEventHandler;

public abstract class ZARtcEngine {

    /**
     * Single engine shared by every caller. It is assigned only in create and cleared only in
     * destroy, and both are synchronized on the class, so they never interleave.
     */
    private static ZARtcEngineImpl mInstance;
    public static EngineConfig mEngineConfig;

    /**
     * Returns null when context is null or the native libraries fail to load; in the second case
     * an existing instance is kept but not returned. Otherwise the first call constructs the
     * engine and later calls reuse it, so two creates without a destroy yield the same object.
     * Example: create(ctxA, ...) followed by create(ctxB, ...) returns one instance, reinitialized
     * with ctxB.
     */
    public static synchronized ZARtcEngine create(Context context,
                                                  String appId, String userId, String logFile, IZARtcEngineEventHandler zartcEngineEventHandler) throws Exception{
        if (context == null) {
            return null;
        }
        if (ZARtcEngineImpl.initializeNativeLibs()) {
            if (mInstance == null) {
                mInstance = new ZARtcEngineImpl(context, appId, userId, logFile, zartcEngineEventHandler);
            } else {
                // On reuse only context, appId and the handler are passed on. userId and
                // logFile from this call are not passed on this path.
                mInstance.reinitialize(context, appId, zartcEngineEventHandler);
            }
        } else {
            return null;
        }

        return mInstance;
    }

    /**
     * Tears down the shared engine; a second call, or a call before create, finds null and does
     * nothing. doDestroy runs before the field is cleared, so the next create builds a fresh
     * engine instead of reinitializing the destroyed one, and System.gc then asks the runtime to
     * reclaim it.
     */
    public static synchronized void destroy() {
        if (mInstance != null) {
            mInstance.doDestroy();
            mInstance = null;
            System.gc();
        }
    }

    /**
     * Ignores the receiver and forwards to the static instance. A reference kept across destroy
     * and create therefore reaches the new engine. Calling it after destroy with no new create
     * throws NullPointerException because mInstance is null.
     */
    public void addHandler(IZARtcEngineEventHandler handler) {
        mInstance.addHandler(handler);
    }


    public static String getErrorDescription(int code) {
        return null;
    }


    /**
     * Loads the native libraries on demand, so it works before create; returns an empty string
     * rather than null when loading fails.
     */
    public static String getSdkVersion() {
        return !ZARtcEngineImpl.initializeNativeLibs() ? "" : MediaEngine.GetVersion();
    }

    /**
     * Gives the same result as getSdkVersion, through the same load check.
     */
    @Deprecated
    public static String getMediaEngineVersion() {
        return !ZARtcEngineImpl.initializeNativeLibs() ? "" : MediaEngine.GetVersion();
    }


    @Deprecated
    public static int getRecommendedEncoderType() {
        return 1;
    }


    public static SurfaceView CreateRendererView(Context context) {
        return null;
    }


    /**
     * ZARtcEngineImpl, which create instantiates, is concrete, so it or its supertypes supply
     * every abstract method below. The int results carry meanings set by that implementation.
     */
    public abstract String getCallId();

    public abstract int rate(String callId, int rating, String comment);


    // channel methods
    public abstract int joinChannel(String cryptKey, String channel, String optionalInfo, int uid);

    public abstract int leaveChannel();

    public abstract int renewToken(String token);

    public abstract int setChannelProfile(int profile);

    public abstract int setClientRole(int role);

    public abstract int complain(String callId, String reason);

    /**
     * Deprecated device hooks such as this one return void, unlike most setters here, so callers
     * get no result to check.
     */
    @Deprecated
    public abstract void setPreferHeadset(boolean enablePreferHeadset);

    public abstract int getClientRole();


    // Data Stream
    public abstract int createDataStream(boolean reliable, boolean ordered);

    public abstract int sendStreamMessage(int streamId, byte[] data);

    // In-Band Audio Device Control
    public abstract void setLoudSpeakerStatus(boolean enabled);

    @Deprecated
    public abstract void monitorBluetoothHeadsetEvent(boolean enabled);

    @Deprecated
    public abstract void monitorHeadsetEvent(boolean monitor);

    public abstract int registerAudioFrameObserver();

    // audio configuration
    public abstract int setAudioProfile(int profile, int scenario);

    public abstract int muteLocalAudioStream(boolean mute);

    public abstract int muteRemoteAudioStream(int uid, boolean mute);

    public abstract int muteAllRemoteAudioStreams(boolean mute);

    public abstract int setDefaultMuteAllRemoteAudioStreams(boolean mute);

    public abstract int adjustRecordingSignalVolume(int volume);

    public abstract int adjustPlaybackSignalVolume(int volume);

    public abstract int enableAudioVolumeIndication(int interval, int smooth);

    public abstract int enableWebSdkInteroperability(boolean enabled);

    public abstract int setParameters(String parameters);

    public abstract int enableInEarMonitoring(boolean enabled);

    public abstract int setInEarMonitoringVolume(int volume);

    public abstract int setLocalVoiceReverb(int reverbKey, int value);

    public abstract int setLocalVoiceEqualization(int bandFrequency, int bandGain);

    public abstract int setLocalVoicePitch(double pitch);

    public abstract int setVideoSource();


    // video configuration
    public abstract int enableLocalVideo(boolean enabled);

    public abstract int muteLocalVideoStream(boolean enabled);

    public abstract int enableDualStreamMode(boolean enabled);

    /**
     * Two deprecated overloads: one takes a profile number and a swap flag, the other takes
     * explicit width, height, frame rate and bitrate.
     */
    @Deprecated
    public abstract int setVideoProfile(int profile, boolean swapWidthAndHeight);

    @Deprecated
    public abstract int setVideoProfile(int width, int height, int frameRate, int bitrate);

    public abstract int setRemoteDefaultVideoStreamType(int type);

    public abstract int setRemoteVideoStreamType(int userId, int type);

    public abstract int setLocalRenderMode(int mode);

    public abstract int setDefaultMuteAllRemoteVideoStreams(boolean mute);

    public abstract int setVideoEncoderConfiguration();

    public abstract int setLocalVideoMirrorMode(int mirrorMode);

    @Deprecated
    public abstract int setVideoCompositingLayout();

    @Deprecated
    public abstract int clearVideoCompositingLayout();

    @Deprecated
    public abstract int configPublisher();

    public abstract int setLiveTranscoding();

    public abstract int startPreview();

    public abstract int stopPreview();

    public abstract int setupLocalVideo();

    public abstract int setupRemoteVideo();

    public abstract int setRemoteRenderMode(int uid, int mode);

    public abstract int addVideoWatermark();

    public abstract int clearVideoWatermarks();

    public abstract boolean isTextureEncodeSupported();

    // remote streams control
    public abstract int muteRemoteVideoStream(int userId, boolean enabled);

    public abstract int muteAllRemoteVideoStreams(boolean enabled);


    // audio/video monitoring
    public abstract int enableAudio();

    public abstract int disableAudio();

    public abstract int setLocalVideoRenderer();

    public abstract int setRemoteVideoRenderer();

    public abstract int enableVideo();

    public abstract int disableVideo();

    //advance method for streaming
    public abstract int addPublishStreamUrl(String url, boolean transcodingEnabled);

    public abstract int removePublishStreamUrl(String url);

    public abstract int setLocalPublishFallbackOption(int option);

    public abstract int setRemoteSubscribeFallbackOption(int option);

    public abstract int addInjectStreamUrl();

    public abstract int removeInjectStreamUrl(String url);

    // audio mixing
    public abstract int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle);

    public abstract int stopAudioMixing();

    public abstract int pauseAudioMixing();

    public abstract int resumeAudioMixing();


    @Deprecated
    public abstract int resumeAudio();

    @Deprecated
    public abstract int pauseAudio();

    public abstract int adjustAudioMixingVolume(int volume);

    public abstract int getAudioMixingDuration();

    public abstract int getAudioMixingCurrentPosition();

    public abstract int setAudioMixingPosition(int pos);

    @Deprecated
    public abstract int useExternalAudioDevice();


    public abstract int setCameraTorchOn(boolean isOn);

    public abstract int setCameraZoomFactor(float factor);

    public abstract float getCameraMaxZoomFactor();

    public abstract int setCameraFocusPositionInPreview(float positionX, float positionY);

    public abstract int setCameraAutoFocusFaceModeEnabled(boolean enabled);

    public abstract boolean isCameraZoomSupported();

    public abstract boolean isCameraFocusSupported();

    public abstract boolean isCameraTorchSupported();

    public abstract boolean isCameraAutoFocusFaceModeSupported();

    public abstract int switchCamera();

    @Deprecated
    public abstract int setHighQualityAudioParameters(boolean fullband, boolean stereo, boolean fullBitrate);


    public abstract int startEchoTest();

    public abstract int stopEchoTest();


    public abstract int enableLastmileTest();

    public abstract int disableLastmileTest();

    public abstract int setEncryptionMode(String encryptionMode);

    public abstract int setEncryptionSecret(String secret);

    public abstract int startAudioRecording(String filePath, int quality);

    public abstract int stopAudioRecording();


    /**
     * Returns void, while pushExternalVideoFrame reports a boolean and pushExternalAudioFrame an
     * int, so the external source calls differ in how they report results.
     */
    public abstract void setExternalVideoSource(boolean enable, boolean useTexture, boolean pushMode);


    public abstract int enableLocalAudio(boolean enabled);


    public abstract int enableAudioQualityIndication(boolean enabled);

    public abstract int setMixedAudioFrameParameters(int sampleRate, int samplesPerCall);

    public abstract int setPlaybackAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall);

    public abstract int setRecordingAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall);

    public abstract int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker);

    public abstract boolean isSpeakerphoneEnabled();

    public abstract int setEnableSpeakerphone(boolean enabled);

    public abstract int setExternalAudioSource(boolean enabled, int sampleRate, int channels);


    public abstract int pushExternalAudioFrame(byte[] data, long timestamp);


    public abstract boolean pushExternalVideoFrame();

    public abstract int setVideoQualityParameters(boolean preferFrameRateOverImageQuality);


    public abstract long getNativeHandle();

    public abstract String getParameter(String parameter, String args);


    @Deprecated
    public abstract boolean enableHighPerfWifiMode(boolean enabled);

    /**
     * setLogFile is separate from the logFile argument of create, which reaches the engine only
     * when create first constructs it.
     */
    public abstract int setLogFilter(int filter);

    public abstract int setLogFile(String filePath);

}
