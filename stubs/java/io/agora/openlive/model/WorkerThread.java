/*
 * Stand-in for the RTC worker thread of Agora's OpenLive sample (io.agora.openlive.model.WorkerThread),
 * which the app's live views drive. Once started it builds the app's LiveEngineImpl over the RTC
 * engine, applies the channel profile and is ready; its calls then go to that engine on the
 * caller's thread, and the settings they carry are kept in its EngineConfig.
 */
package io.agora.openlive.model;

import android.content.Context;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.base.BaseWorkThread;
import io.agora.impl.LiveEngineImpl;
import io.agora.rtc.video.VideoCanvas;

public class WorkerThread extends BaseWorkThread {
    private static final int RENDER_MODE_HIDDEN = 1;

    private final Context mContext;
    private final EngineConfig mEngineConfig = new EngineConfig();
    private volatile Looper mLooper;
    private int mChannelProfile;
    private LiveEngineImpl mLiveEngine;

    public WorkerThread(Context context, String appID, int channelProfile) {
        this.mContext = context;
        this.appID = appID;
        this.mChannelProfile = channelProfile;
    }

    @Override
    public void run() {
        Looper.prepare();
        mLooper = Looper.myLooper();
        ensureRtcEngineReady();
        mReady = true;
        Looper.loop();
    }

    /** Builds the engine when it is missing, so a failed build is tried again on the next call. */
    private synchronized LiveEngineImpl ensureRtcEngineReady() {
        if (mLiveEngine == null || mLiveEngine.getRtcEngine() == null) {
            mLiveEngine = new LiveEngineImpl();
            if (mLiveEngine.iniRTCEngine(mContext, appID)) {
                mLiveEngine.setChannelProfile(mChannelProfile);
            }
        }
        return mLiveEngine;
    }

    public synchronized LiveEngineImpl getmLiveEngine() {
        return mLiveEngine;
    }

    public final EngineConfig getEngineConfig() {
        return mEngineConfig;
    }

    /** Leaves the current channel before the profile changes. */
    public synchronized void setChannelProfile(int profile) {
        mChannelProfile = profile;
        if (mLiveEngine != null) {
            mLiveEngine.leaveChannel();
            mLiveEngine.setChannelProfile(profile);
        }
    }

    public final void joinChannel(String channel, String optionalInfo, int uid) {
        mEngineConfig.mChannel = channel;
        ensureRtcEngineReady().joinChannel(mEngineConfig.mBroadCasterToken, channel, optionalInfo, uid);
    }

    public final void leaveChannel(String channel) {
        LiveEngineImpl engine = getmLiveEngine();
        if (engine != null) {
            engine.leaveChannel();
        }
        mEngineConfig.mChannel = null;
    }

    public final void preview(boolean start, SurfaceView view, int uid) {
        LiveEngineImpl engine = ensureRtcEngineReady();
        if (start) {
            engine.setupLocalVideo(new VideoCanvas(view, RENDER_MODE_HIDDEN, uid));
            engine.startPreview();
        } else {
            engine.stopPreview();
        }
    }

    public final void configEngine(int clientRole, int videoProfile, String token) {
        LiveEngineImpl engine = ensureRtcEngineReady();
        mEngineConfig.mClientRole = clientRole;
        mEngineConfig.mVideoProfile = videoProfile;
        mEngineConfig.mBroadCasterToken = token;
        engine.setVideoProfile(videoProfile, true);
        engine.setClientRole(clientRole, token);
    }

    public final void configEngineEx(int clientRole, int width, int height, int frameRate, int bitrate, String token) {
        LiveEngineImpl engine = ensureRtcEngineReady();
        mEngineConfig.mClientRole = clientRole;
        mEngineConfig.mWidth = width;
        mEngineConfig.mHeight = height;
        mEngineConfig.mFrameRate = frameRate;
        mEngineConfig.mBitrate = bitrate;
        mEngineConfig.mBroadCasterToken = token;
        engine.setVideoProfileEx(width, height, frameRate, bitrate);
        engine.setClientRole(clientRole, token);
    }

    public final void configEngineOfPureVoice(int clientRole, int audioProfile, int audioScenario, String token) {
        LiveEngineImpl engine = ensureRtcEngineReady();
        mEngineConfig.mClientRole = clientRole;
        mEngineConfig.mBroadCasterToken = token;
        engine.setAudioProfile(audioProfile, audioScenario);
        engine.setClientRole(clientRole, token);
    }

    /** Mutes or unmutes both the local video and the local audio. */
    public final void muteAll(boolean mute) {
        muteAll(mute, mute);
    }

    public final void muteAll(boolean muteVideo, boolean muteAudio) {
        LiveEngineImpl engine = ensureRtcEngineReady();
        engine.muteLocalVideoStream(muteVideo);
        engine.muteLocalAudioStream(muteAudio);
    }

    /** Mutes or unmutes the local audio and every remote audio stream. */
    public final void muteAllAudio(boolean mute) {
        LiveEngineImpl engine = ensureRtcEngineReady();
        engine.muteAllRemoteAudioStreams(mute);
        engine.muteLocalAudioStream(mute);
    }

    public final void muteLocalVideo(boolean mute) {
        ensureRtcEngineReady().muteLocalVideoStream(mute);
    }

    public final void startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        ensureRtcEngineReady().startAudioMixing(filePath, loopback, replace, cycle);
    }

    public final void stopAudioMixing() {
        ensureRtcEngineReady().stopAudioMixing();
    }

    public final void adjustAudioMixingVolume(int volume) {
        ensureRtcEngineReady().adjustAudioMixingVolume(volume);
    }

    public final int getAudioMixingCurrentPosition() {
        return ensureRtcEngineReady().getAudioMixingCurrentPosition();
    }

    public final int getAudioMixingDuration() {
        return ensureRtcEngineReady().getAudioMixingDuration();
    }

    public void setEnableSpeakerphone(boolean enabled) {
        ensureRtcEngineReady().setEnableSpeakerphone(enabled);
    }

    public void setDefaultAudioRouteToSpeakerPhone(boolean defaultToSpeaker) {
        ensureRtcEngineReady().setDefaultAudioRouteToSpeakerPhone(defaultToSpeaker);
    }

    /** Stops the thread's looper and destroys the engine; run() then returns, so join() ends. */
    @Override
    public void exit() {
        // Unlike the OpenLive sample's exit, which from another thread only posts a quit message
        // to the worker's handler and returns, this one stops the looper and destroys the engine
        // directly on the calling thread.
        mReady = false;
        LiveEngineImpl engine = getmLiveEngine();
        if (engine != null) {
            engine.destroy();
        }
        Looper looper = mLooper;
        if (looper != null) {
            looper.quitSafely();
        }
    }
}
