/*
 * Voice-channel helper for the match-success screen, built on the live view base. joinGameChannel
 * turns on the speakerphone, sets the member uid and volume reporting, then joins the configured
 * channel. bindEventHandler attaches an engine event handler built around this instance.
 * stopSession stops the layout's audio and leaves the current channel. notifyEvent posts events to
 * the layout only while a listener is set.
 */
package com.za.youth.ui.playground;

import android.content.Context;

import com.za.youth.ui.live_video.live_views.BaseLiveView;
import com.za.youth.ui.playground.widget.PlayGroundMatchSuccessLayout;
import com.za.youth.util2.AppUtils;

public class PlayGroundVoiceController extends BaseLiveView {

    static final String TAG = "g";
    PlayGroundMatchSuccessLayout matchSuccessLayout;
    /* 通信事件通知 */
    VoiceEventListener eventListener;
    /* 是否已离开频道 */
    boolean leaving;
    /* 当前状态 */
    int state = 0;

    public PlayGroundVoiceController(Context context, PlayGroundMatchSuccessLayout layout) {
        super(context);
        this.matchSuccessLayout = layout;
    }

    private void leaveCurrentChannel() {
        String channelName = workerThread.getEngineConfig().mChannel;
        leaveChannel(channelName);
    }

    /**
     * 删除listener
     */
    public void clearListener() {
        if (eventListener != null) {
            eventListener = null;
        }
    }

    public void joinGameChannel() {
        setSpeakerphone(true);

        // The stream memberId is a string; its parsed value is stored in the engine config and
        // reused as the join uid.
        int uid = AppUtils.parseIntSafe(config.stream.memberId);

        workerThread.getEngineConfig().mUid = uid;
        workerThread.getmLiveEngine().enableWebSdkInteroperability(true);
        /* 每500ms回调一次说话者音量 */
        workerThread.getmLiveEngine().enableAudioVolumeIndication(500, 3);
        workerThread.joinChannel(
                config.stream.channel,
                config.stream.channelKey,
                workerThread.getEngineConfig().mUid);
    }

    public void stopSession() {
        matchSuccessLayout.stopAudio();
        leaveCurrentChannel();
    }

    public void bindEventHandler() {
        workerThread.getmLiveEngine().setEngineEventHandlerView(new RtcEventHandler(this));
    }

    final void notifyEvent(final int event, final String rsp) {
        if (eventListener == null) {
            return;
        }
        // Events are dropped while no listener is set; otherwise the runnable runs through the
        // layout's message queue.
        matchSuccessLayout.post(new ErrorRunnable(this, event, rsp));
    }

    private void setSpeakerphone(boolean show) {
        workerThread.setDefaultAudioRouteToSpeakerPhone(show);
    }

    public void setAudioEnabled(boolean enabled) {
        configureVideoRole(enabled);
    }

    @Override
    protected int getClientRole() {
        return 0;
    }

    private void leaveChannel(String channel) {
        // Nothing in this class resets leaving, so only the first leave reaches the worker thread.
        if (leaving) {
            return;
        }

        leaving = true;

        workerThread.leaveChannel(channel);
    }

    public void setListener(VoiceEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public interface VoiceEventListener {
        void onEvent(int event);

        void onMessage(int event, String message);

        void onChannelJoined(String channelId, int uid);

        void onStatus(int status);
    }
}
