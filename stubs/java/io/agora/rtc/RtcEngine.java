/*
 * Stand-in for Agora's RTC engine (io.agora.rtc.RtcEngine), which no registry here serves and whose
 * media work is native. No audio or video is captured, sent or received: each call is accepted
 * and answers 0 (success), and the engine keeps what its callers read back or what decides its
 * events: the joined channel and uid, the client role and the audio-mixing position. Joining,
 * leaving and changing role while joined are reported to the handler, on the engine's own event
 * thread, as the real engine reports them (a join once the channel has answered, a short while
 * after the call); with nobody else in the channel no other user's event follows.
 */
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.AgoraVideoFrame;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoCompositingLayout;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class RtcEngine {
    private static final AtomicInteger NEXT_UID = new AtomicInteger(1000);
    private static RtcEngine instance;
    /**
     * The channels of the process by name, each with the engines that are in it (once the
     * channel answered their join).
     */
    private static final Map<String, Set<RtcEngine>> CHANNELS = new HashMap<>();
    /**
     * The size of a remote broadcaster's first video frame.
     */
    private static final int FRAME_WIDTH = 360;
    private static final int FRAME_HEIGHT = 640;

    private final IRtcEngineEventHandler handler;
    /**
     * How long the channel takes to answer a join.
     */
    private static final long JOIN_MILLIS = 200;
    private final ScheduledExecutorService events = Executors.newSingleThreadScheduledExecutor(run -> {
        Thread thread = new Thread(run, "agora-events");
        thread.setDaemon(true);
        return thread;
    });
    private String channel;
    private int uid;
    private int clientRole = Constants.CLIENT_ROLE_AUDIENCE;
    private boolean video;
    /**
     * The channel that this engine is in for the others (its join answered), or null.
     */
    private String inChannel;
    private int mixingPosition;

    RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /** The one engine of the process; creating again replaces its handler. */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler)
            throws Exception {
        if (appId == null) {
            throw new IllegalArgumentException("no app id");
        }
        if (instance == null || instance.handler != handler) {
            if (instance != null) {
                instance.part();
                instance.events.shutdown();
            }
            instance = new RtcEngineEx(handler);
        }
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.part();
            instance.events.shutdown();
            instance = null;
        }
    }

    /**
     * The engine of another member's phone, beside the app's (which stays the one that create
     * hands out): the host's other side, which joins channels with the member's id as uid.
     */
    public static RtcEngine otherDevice(IRtcEngineEventHandler handler) {
        return new RtcEngineEx(handler);
    }

    /**
     * Leaves the channel, as destroy does, and ends the engine's event thread.
     */
    public synchronized void close() {
        leaveChannel();
        events.shutdown();
    }

    public static String getSdkVersion() {
        return "stand-in";
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    private void post(Runnable event) {
        post(event, 0);
    }

    /**
     * An event for the handler on the engine's thread; what the handler throws there goes to the
     * thread's uncaught-exception handler, as on the real engine's thread (the executor would keep
     * it silently in its future).
     */
    private void post(Runnable event, long delayMillis) {
        if (handler != null && !events.isShutdown()) {
            events.schedule(() -> {
                try {
                    event.run();
                } catch (RuntimeException | Error e) {
                    Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }, delayMillis, TimeUnit.MILLISECONDS);
        }
    }

    public synchronized int joinChannel(String key, String channelName, String info, int uid) {
        if (channel != null) {
            return -17;
        }
        final String joined = channelName;
        final int joinedUid = uid != 0 ? uid : NEXT_UID.getAndIncrement();
        channel = joined;
        this.uid = joinedUid;
        post(() -> {
            handler.onJoinChannelSuccess(joined, joinedUid, 0);
            enter(joined, joinedUid);
        }, JOIN_MILLIS);
        return 0;
    }

    public synchronized int leaveChannel() {
        if (channel != null) {
            part();
            channel = null;
            uid = 0;
            post(() -> handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats()));
        }
        return 0;
    }

    public synchronized int setClientRole(int role) {
        final int old = clientRole;
        clientRole = role;
        if (channel != null && old != role) {
            post(() -> handler.onClientRoleChanged(old, role));
        }
        final int me = uid;
        synchronized (CHANNELS) {
            if (inChannel != null && old != role) {
                for (RtcEngine other : CHANNELS.get(inChannel)) {
                    if (other == this) {
                        continue;
                    }
                    if (role == Constants.CLIENT_ROLE_BROADCASTER) {
                        other.hear(this);
                    } else {
                        // reason 2: turned audience
                        other.post(() -> other.handler.onUserOffline(me, 2));
                    }
                }
            }
        }
        return 0;
    }

    /**
     * The channel has answered this engine's join: it is in the channel, where it hears each
     * broadcaster in it and, as a broadcaster, is heard by each other member (unless it left or
     * joined elsewhere meanwhile).
     */
    private void enter(String joined, int joinedUid) {
        synchronized (this) {
            if (!joined.equals(channel) || uid != joinedUid || inChannel != null) {
                return;
            }
            synchronized (CHANNELS) {
                inChannel = joined;
                Set<RtcEngine> members = CHANNELS.computeIfAbsent(joined, name -> new LinkedHashSet<>());
                for (RtcEngine other : members) {
                    if (other.clientRole == Constants.CLIENT_ROLE_BROADCASTER) {
                        hear(other);
                    }
                    if (clientRole == Constants.CLIENT_ROLE_BROADCASTER) {
                        other.hear(this);
                    }
                }
                members.add(this);
            }
        }
    }

    /**
     * This engine is out of its channel: a broadcaster's leaving (reason 0, quit) is heard by the
     * others there.
     */
    private void part() {
        synchronized (CHANNELS) {
            if (inChannel == null) {
                return;
            }
            Set<RtcEngine> members = CHANNELS.get(inChannel);
            members.remove(this);
            if (members.isEmpty()) {
                CHANNELS.remove(inChannel);
            }
            final int gone = uid;
            for (RtcEngine other : members) {
                if (clientRole == Constants.CLIENT_ROLE_BROADCASTER) {
                    other.post(() -> other.handler.onUserOffline(gone, 0));
                }
            }
            inChannel = null;
        }
    }

    /**
     * A remote broadcaster in this engine's channel, as the real engine reports one: joined, its
     * first audio frame and, with its video on, its first video decoded and shown.
     */
    private void hear(RtcEngine broadcaster) {
        final int remote = broadcaster.uid;
        final boolean withVideo = broadcaster.video;
        post(() -> {
            handler.onUserJoined(remote, 0);
            handler.onFirstRemoteAudioFrame(remote, 0);
            if (withVideo) {
                handler.onFirstRemoteVideoDecoded(remote, FRAME_WIDTH, FRAME_HEIGHT, 0);
                handler.onFirstRemoteVideoFrame(remote, FRAME_WIDTH, FRAME_HEIGHT, 0);
            }
        });
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setLogFile(String path) {
        return 0;
    }

    public int setParameters(String parameters) {
        return 0;
    }

    public int enableAudio() {
        return 0;
    }

    public int disableAudio() {
        return 0;
    }

    public synchronized int enableVideo() {
        video = true;
        return 0;
    }

    public synchronized int disableVideo() {
        video = false;
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        return 0;
    }

    public int enableWebSdkInteroperability(boolean enabled) {
        return 0;
    }

    public int enableDualStreamMode(boolean enabled) {
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth) {
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        return 0;
    }

    public int setVideoQualityParameters(boolean preferFrameRateOverImageQuality) {
        return 0;
    }

    public int setHighQualityAudioParameters(boolean fullband, boolean stereo, boolean fullBitrate) {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setLocalRenderMode(int mode) {
        return 0;
    }

    public int setRemoteRenderMode(int uid, int mode) {
        return 0;
    }

    public int setRemoteVideoStreamType(int uid, int streamType) {
        return 0;
    }

    public int startPreview() {
        return 0;
    }

    public int stopPreview() {
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    public int setExternalVideoSource(boolean enable, boolean useTexture, boolean pushMode) {
        return 0;
    }

    /** @return false: texture frames need a GPU encoder, which this machine has not */
    public boolean isTextureEncodeSupported() {
        return false;
    }

    public int pushExternalVideoFrame(AgoraVideoFrame frame) {
        return 0;
    }

    public int configPublisher(PublisherConfiguration configuration) {
        return 0;
    }

    public int setVideoCompositingLayout(VideoCompositingLayout layout) {
        return 0;
    }

    public int clearVideoCompositingLayout() {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        return 0;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        return 0;
    }

    public int muteRemoteVideoStream(int uid, boolean muted) {
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        return 0;
    }

    public int muteAllRemoteVideoStreams(boolean muted) {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        return 0;
    }

    public synchronized int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        mixingPosition = 0;
        return 0;
    }

    public synchronized int stopAudioMixing() {
        mixingPosition = 0;
        return 0;
    }

    public int pauseAudioMixing() {
        return 0;
    }

    public int resumeAudioMixing() {
        return 0;
    }

    public int adjustAudioMixingVolume(int volume) {
        return 0;
    }

    public synchronized int setAudioMixingPosition(int position) {
        mixingPosition = position;
        return 0;
    }

    /** @return the position in ms that mixing was last set to; nothing plays here to move it on */
    public synchronized int getAudioMixingCurrentPosition() {
        return mixingPosition;
    }

    /** @return 0: no mixing file is decoded here */
    public int getAudioMixingDuration() {
        return 0;
    }

    public int startAudioRecording(String filePath, int quality) {
        return 0;
    }

    public int stopAudioRecording() {
        return 0;
    }
}
