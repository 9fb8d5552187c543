/*
 * Base class for live stream views. It owns the shared RTC worker and its thread, holds the
 * LiveConfig and the event callback, and turns the config into engine settings. The constructor
 * asks the subclass for its live type and then sets up the worker, so workThread is ready before
 * any other method runs. Callers set config with setConfig before applyVideoSetting, which reads
 * config.stream and config.encode to choose a numeric profile, a custom encoder setup or a
 * voice-only setup. The callback is stored once as RtcEventCallback and narrowed on demand by
 * getVoiceCallback and getBroadcastCallback.
 */
package com.za.youth.ui.live_video.live_views;

import android.content.Context;

import com.za.youth.framework.log.LoggerFactory;
import com.za.youth.ui.live_video.business.room.AnchorInfo;
import com.za.youth.ui.live_video.helper.MirUserManager;
import com.za.youth.ui.live_video.live_views.model.LiveConfig;
import com.za.youth.ui.live_video.live_views.callback.LiveBroadcastCallback;
import com.za.youth.ui.live_video.live_views.callback.LiveVoiceCallback;
import com.za.youth.ui.live_video.live_views.callback.RtcEventCallback;
import com.za.youth.user.UserInfoManager;
import com.talreren.zartc.rtc_impl.ZARtcWorker;
import com.talreren.zartc.rtc_openlive.ZAWorkThread;

public abstract class LiveStreamView {

    public LiveConfig config;

    public Context context;

    public RtcEventCallback callback;

    protected ZARtcWorker worker;

    public ZAWorkThread workThread;

    protected MirUserManager setting;

    public boolean enabled;

    public LiveStreamView(Context context) {
        this.context = context;
        // getLiveType runs from this base constructor, before any subclass field initializers, so
        // an override must not rely on its own fields.
        int liveType = this.getLiveType();
        this.initWorker(liveType);
    }

    public void setSetting(MirUserManager liveSetting) {
        setting = liveSetting;
    }

    public LiveVoiceCallback getVoiceCallback() {
        LiveVoiceCallback result = null;

        // Returns null when no callback is set or it does not implement LiveVoiceCallback, so
        // callers must check the result.
        if (callback != null && callback instanceof LiveVoiceCallback) {
            result = (LiveVoiceCallback) callback;
        }

        return result;
    }

    public LiveBroadcastCallback getBroadcastCallback() {
        LiveBroadcastCallback result = null;

        if (callback != null && callback instanceof LiveBroadcastCallback) {
            result = (LiveBroadcastCallback) callback;
        }

        return result;
    }

    public boolean isBroadcaster() {
        // Role 1 counts as broadcaster, and a missing config gives false.
        return config != null && config.stream.role == 1;
    }

    public void muteLocalAudio(boolean mute) {
        if (mute) {
            workThread.getmLiveEngine().muteLocalAudioStream(true);
        } else {
            workThread.getmLiveEngine().muteLocalAudioStream(false);
        }
    }

    protected abstract int getLiveType();

    public void onSeatInfo(int seatIndex, AnchorInfo anchorInfo) {

    }

    public void initWorker(int liveType) {
        String token = "0000";
        String roomName = "";
        // The room name is the current member id, turned into text by string concatenation.
        roomName += UserInfoManager.getInstance().getMemberId();
        worker = ZARtcWorker.getInstance(context.getApplicationContext(), token, roomName, 0);
        // The worker thread is started before it is fetched, and every engine call in this class
        // goes through workThread.
        worker.initWorkerThread();
        workThread = worker.getWorkerThread();

    }

    public void applyVideoSetting(boolean enableVideo, boolean enableAudio) {
        if (enableVideo) {
            this.workThread.getmLiveEngine().StopPreProcess();
            this.workThread.getmLiveEngine().enableAudio();
            // In the video branch audio is enabled whatever enableAudio says.
            this.workThread.getmLiveEngine().enableVideo();

            if (this.workThread.getmLiveEngine().getRtcEngine() != null) {
                this.workThread.getmLiveEngine().getRtcEngine().setExternalVideoSource(true, true, true);
            }

            int profile = this.config.stream.agoraProfile;

            // customProfile selects explicit encoder values from config.encode. Otherwise a
            // numeric profile is used: agoraProfile by default and audienceProfile when role is 2,
            // e.g. role 2 with audienceProfile 5 configures profile 5.
            if (this.config.stream.customProfile) {
                LoggerFactory.createLogger("live").log("enableCustomVideoProfile" + this.config.encode.width + "|" + this.config.encode.height + "|" + this.config.encode.fps + "|" + this.config.encode.bitrate);
                this.workThread.configEngineEx(this.config.stream.role, this.config.encode.width, this.config.encode.height, this.config.encode.fps, this.config.encode.bitrate, this.config.stream.channelPermissionKey);
            } else {
                if (this.config.stream.role == 2) {
                    profile = this.config.stream.audienceProfile;
                }

                LoggerFactory.createLogger("live").log("videoSetting Role:" + config.stream.role + "|profile:" + profile);
                this.workThread.configEngine(this.config.stream.role, profile, this.config.stream.channelPermissionKey);
            }
        } else {
            this.workThread.getmLiveEngine().StopPreProcess();
            // Voice-only path: audio is enabled only when asked, the speakerphone is on and video
            // is off.
            if (enableAudio) {
                this.workThread.getmLiveEngine().enableAudio();
            }

            this.workThread.getmLiveEngine().setEnableSpeakerphone(true);
            this.workThread.getmLiveEngine().disableVideo();

            LoggerFactory.createLogger("live").log("videoSetting Role:" + config.stream.role + "voice-live");
            this.configPureVoice(this.config.stream.role, this.config.stream.channelPermissionKey);
        }
    }

    /**
     * The roomName argument receives config.stream.channelPermissionKey from applyVideoSetting;
     * subclasses can override this to change the voice setup.
     */
    protected void configPureVoice(int role, String roomName) {
        this.workThread.configEngineOfPureVoice(role, 0, 1, roomName);
    }

    public void setConfig(LiveConfig config) {
        this.config = config;
    }

    public void setCallback(RtcEventCallback callback) {
        this.callback = callback;
    }

}
