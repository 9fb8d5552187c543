/*
 * Wraps one RTC worker and its worker thread for a live view. The constructor asks the subclass
 * for a client role and builds the worker at once. setConfig then supplies the stream and encode
 * settings that configureVideoRole turns into either a video or a voice-only engine setup. The
 * remaining methods pass audio mixing and local mute straight to the worker thread, or narrow the
 * single listener to the host or audience callback type.
 */
package com.za.youth.ui.live_video.live_views;

import android.content.Context;

import com.za.youth.framework.log.LoggerFactory;
import com.za.youth.ui.live_video.business.room.AnchorInfo;
import com.za.youth.ui.live_video.helper.LiveConfig;
import com.za.youth.ui.live_video.helper.MirUserManager;
import com.za.youth.ui.live_video.live_views.callback.AgoraEventCallback;
import com.za.youth.ui.live_video.live_views.callback.LiveAudienceCallback;
import com.za.youth.ui.live_video.live_views.callback.LiveHostCallback;

import io.agora.content.RtcWorker;
import io.agora.openlive.model.WorkerThread;
import io.agora.rtc.Constants;

public abstract class BaseLiveView  {
    /**
     * Taken from rtcWorker in initRtcWorker. Every method here except startAudioMixing uses it
     * without a null check, so they all need construction to have succeeded.
     */
    public WorkerThread workerThread;
    public Context context;
    protected RtcWorker rtcWorker;
    /**
     * Stays null until setConfig is called. configureVideoRole reads it unguarded, while isAnchor
     * treats null as not an anchor.
     */
    public com.za.youth.ui.live_video.live_views.model.LiveConfig config;
    protected MirUserManager beautyProcessor;
    /**
     * RoleChangedTask reads this to decide whether an audience-side role change is forwarded.
     */
    public boolean videoPushEnabled;
    /**
     * The single engine-event callback; getAnchorListener and getViewerListener return it only
     * when it also implements their narrower interface.
     */
    public AgoraEventCallback listener;
    public BaseLiveView(Context context) {
        this.context = context;
        // getClientRole runs before any subclass constructor body, so an override must not rely on
        // fields that the subclass sets in its own constructor.
        initRtcWorker(getClientRole());
    }

    public void initRtcWorker(int clientRole) {
        // Get RTC worker instance
        rtcWorker = RtcWorker.getInstance(context.getApplicationContext(), LiveConfig.getInstance().getAppId(), clientRole);
        // Init worker thread and RTC engine
        rtcWorker.initWorkerThread();

        // Got worker thread reference
        workerThread = rtcWorker.getWorkerThread();
    }
    // Configures the engine either for video streaming or for pure voice
    public void configureVideoRole(boolean videoPushEnabled) {
        if (videoPushEnabled) {
            workerThread.getmLiveEngine().StopPreProcess();
            workerThread.getmLiveEngine().enableAudio();
            workerThread.getmLiveEngine().enableVideo();
            if (workerThread.getmLiveEngine().getRtcEngine() != null) {
                // Puts the engine on externally pushed frames, which
                // LiveCameraRenderCallback.processTexture supplies through pushExternalVideoFrame;
                // this is skipped while no RTC engine exists.
                workerThread.getmLiveEngine().getRtcEngine().setExternalVideoSource(true,true,true);
            }
            // customProfile takes the explicit width, height, fps and bitrate from config.encode
            // in place of a preset profile number.
            if (config.stream.customProfile) {
                LoggerFactory.createLogger("live").log("enableCustomVideoProfile" + config.encode.width + "|" + config.encode.height + "|" + config
                        .encode.fps + "|" + config.encode.bitrate);
                workerThread.configEngineEx(
                        config.stream.role, config.encode.width,
                        config.encode.height, config.encode.fps, config.encode.bitrate, config.stream
                                .channelPermissionKey);
            } else {
                int profile = config.stream.agoraProfile;
                // The audience role swaps in audienceProfile. For example, with agoraProfile 40
                // and audienceProfile 20, a broadcaster is configured with 40 and an audience
                // member with 20.
                if (config.stream.role == Constants.CLIENT_ROLE_AUDIENCE) {
                    profile = config.stream.audienceProfile;

                }
                LoggerFactory.createLogger("live").log("videoSetting Role:" + config.stream.role + "|profile:" + profile);

                workerThread.configEngine(config.stream.role, profile, config.stream.channelPermissionKey);
            }
        } else {
            workerThread.getmLiveEngine().StopPreProcess();
            workerThread.getmLiveEngine().enableAudio();
            workerThread.getmLiveEngine().disableVideo();
            LoggerFactory.createLogger("live").log("videoSetting Role:" + config.stream.role + "voice-live");

            configureVoiceOnly(config.stream.role, config.stream.channelPermissionKey);
        }
    }

    protected void configureVoiceOnly(int role, String channelName) {
        // The 0 and 1 arguments are fixed. From configureVideoRole, channelName receives the
        // stream's channelPermissionKey.
        workerThread.configEngineOfPureVoice(role, 0, 1, channelName);
    }

    public void setConfig(com.za.youth.ui.live_video.live_views.model.LiveConfig config) {
        this.config = config;
    }

    public int getMixingDuration() {
        return workerThread.getAudioMixingDuration();
    }

    public int getMixingPosition() {
        return workerThread.getAudioMixingCurrentPosition();
    }

    public void setLocalAudioMuted(boolean muted) {
        if (muted) {
            workerThread.getmLiveEngine().muteLocalAudioStream(true);
        } else {
            workerThread.getmLiveEngine().muteLocalAudioStream(false);
        }
    }

    public void setAudioMixingVolume(int value) {
        workerThread.adjustAudioMixingVolume(value);
    }

    protected abstract int getClientRole();


    public void setListener(AgoraEventCallback listener) {
        this.listener = listener;
    }

    public void setBeautyProcessor(MirUserManager beautyProcessor) {
        this.beautyProcessor = beautyProcessor;
    }

    public void resetAudioMixing() {
        workerThread.adjustAudioMixingVolume(100);
        workerThread.stopAudioMixing();
    }
    public void onCustomEvent(int type,AnchorInfo anchorInfo) {

    }

    /**
     * Called once a link succeeds and the seat views stand; the video layout takes its role then.
     */
    public void onViewReady() {
    }
    /**
     * Returns the listener only when it is a LiveAudienceCallback, otherwise null; callers
     * null-check the result before each use.
     */
    public LiveAudienceCallback getAnchorListener() {
        if (listener == null) {
            return null;
        }
        if (listener instanceof LiveAudienceCallback) {
            return (LiveAudienceCallback) listener;
        }
        return null;
    }

    /**
     * Same narrowing for LiveHostCallback. A listener implementing both interfaces is returned by
     * both getters.
     */
    public LiveHostCallback getViewerListener() {
        if (listener == null) {
            return null;
        }
        if (listener instanceof LiveHostCallback) {
            return (LiveHostCallback) listener;
        }
        return null;
    }
    protected boolean isCurrentClientBroadcaster() {
        // Reads the role from the engine's current config, unlike isAnchor, which reads
        // config.stream.role.
        return isBroadcasterRole(workerThread.getEngineConfig().mClientRole);
    }

    protected boolean isBroadcasterRole(int clientRole) {
        return clientRole == Constants.CLIENT_ROLE_BROADCASTER;
    }
    public boolean isAnchor() {
        if (config != null) {
            return config.stream.role == Constants.CLIENT_ROLE_BROADCASTER;
        }
        return false;
    }

    public void startAudioMixing(String filePath, boolean replace, int volume) {
        // Does nothing when there is no worker thread. Otherwise the volume is set before mixing
        // starts, with the second and fourth arguments fixed at false and 1.
        if (null != workerThread) {
            workerThread.adjustAudioMixingVolume(volume);
            workerThread.startAudioMixing(filePath, false, replace, 1);
        }
    }

    // Hook for subclasses; does nothing by default
    public void release() {
    }
}
