/*
 * Contract for a live-streaming engine. It covers initialization with a context and App ID, event
 * delivery to an AGEventHandler, channel joining and client roles, local and remote video setup,
 * render modes and stream types, preprocessing factors, compositing layouts, audio mixing,
 * recording and the log file. The signatures of join, audio mute, speakerphone, volume-indication,
 * recording and destroy match BaseEngine's public methods, so a BaseEngine subclass already
 * provides those.
 */
package io.agora.content;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.PublisherConfiguration;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoCompositingLayout;

public interface ILiveEngine {

    //消息
    void setEngineEventHandlerView(AGEventHandler mEventHandler);

    /**
     * BaseEngine's version passes the second argument to RtcEngine.create as the App ID and
     * returns false when creation throws.
     */
    boolean iniRTCEngine(Context context, String iRtcEngineEventHandlerId);

    void setChannelProfile(int profile);

    void enableWebSdkInteroperability(boolean enabled);

    void configPublisher(PublisherConfiguration config);

    void setupLocalVideo(VideoCanvas local);

    void setupRemoteVideo(VideoCanvas remote);

    void enableVideo();

    void disableVideo();

    int setVideoProfileEx(int width, int height, int frameRate, int bitrate);

    int setVideoProfile(int profile, boolean swapWidthAndHeight);

    void muteLocalVideoStream(boolean mute);

    void muteAllRemoteVideoStreams(boolean mute);

    void switchCamera();

    int setAudioProfile(int profile, int scenario);

    /**
     * BaseEngine's implementation returns -1 when no engine has been created.
     */
    int joinChannel(String key, String channelName, String info, int UID);

    void enableAudio();

    void disableAudio();

    void leaveChannel();

    void destroy();

    void setSpeakerphoneVolume(int volume);

    void setEnableSpeakerphone(boolean enabled);

    int setDefaultAudioRouteToSpeakerPhone(boolean defaultToSpeaker);

    void enableLocalVideo(boolean enable);

    /**
     * The mute flag is a boxed Boolean here, while muteRemoteAudioStream takes a primitive
     * boolean.
     */
    int muteRemoteVideoStream(int uid, Boolean mute);

    //区分主播与观众
    void setClientRole(int role, String key);

    int setLocalRenderMode(int mode);

    void setRemoteVideoStreamType(int uid, int type);

    int setRemoteRenderMode(int uid, int mode);

    int SetLighteningFactor(float lighteningFactor);

    int SetSmoothnessFactor(int smoothnessFactor);

    int StartPreProcess();

    int StopPreProcess();

    SurfaceView creatSurfaceView(Context context);

    SurfaceView createRendererView(Context context);

    //合流
    void setVideoCompositingLayout(VideoCompositingLayout layout);

    /**
     * Pairs with setVideoCompositingLayout to remove a layout set there.
     */
    void clearVideoCompositionLayout();

    //美声
    int setHighQualityAudioParameters(boolean fullband, boolean stereo, boolean fullBitrate);

    /**
     * 启用说话者音量提示。
     *
     * @param interval 音量提示的时间间隔
     * @param smooth   音量提示之间的平滑系数
     */
    void enableAudioVolumeIndication(int interval, int smooth);

    void enableDualStreamMode(boolean enabled);

    int startAudioMixing(String filePath, boolean replace, boolean loopback, int cycle);

    int stopAudioMixing();

    int pauseAudioMixing();

    int resumeAudioMixing();

    int adjustAudioMixingVolume(int volume);

    void muteLocalAudioStream(boolean muted);

    int muteRemoteAudioStream(int uid, boolean muted);

    int muteAllRemoteAudioStreams(boolean muted);

    int setAudioMixingPosition(int pos);

    int getAudioMixingCurrentPosition();

    int getAudioMixingDuration();

    int startPreview();

    int stopPreview();

    int startAudioRecording(String filePath, int quality);

    int stopAudioRecording();

    /**
     * BaseEngine already sets a log file on its own inside iniRTCEngine.
     */
    int setLogFile(String path);
}
