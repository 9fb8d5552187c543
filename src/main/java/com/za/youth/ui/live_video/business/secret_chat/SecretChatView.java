/*
 * Runs the voice side of secret chat on a live stream view. It joins and leaves the RTC channel
 * through workThread, switches among three layouts, and turns SecretChatState events into mode
 * changes and listener callbacks. bindVoiceView must come first: it stores the voice view and exit
 * repository, creates the state object, and inflates layouts 1 (init), 2 (matching) and 3 (match
 * success) into a SparseArray keyed by mode. setCurrentMode shows the new layout, hides the old
 * one and posts a NotifyCallerViewStateTask. reset clears both listeners and releases the gift
 * effect manager.
 */
package com.za.youth.ui.live_video.business.secret_chat;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.ui.live_video.business.effect.GiftEffectManager;
import com.za.youth.ui.live_video.business.gift.widget.GreatGiftEffectLayout;
import com.za.youth.ui.live_video.business.secret_chat.model.SecretChatInfo;
import com.za.youth.ui.live_video.business.secret_chat.repository.SecretChatExitRepository;
import com.za.youth.ui.live_video.business.secret_chat.state.SecretChatState;
import com.za.youth.ui.live_video.business.secret_chat.voice_view.BaseSecretChatView;
import com.za.youth.ui.live_video.business.secret_chat.voice_view.InitLayout;
import com.za.youth.ui.live_video.business.secret_chat.voice_view.MatchSuccessLayout;
import com.za.youth.ui.live_video.business.secret_chat.voice_view.MatchingLayout;
import com.za.youth.ui.live_video.business.secret_chat.voice_view.SecretVoiceView;
import com.za.youth.ui.live_video.live_views.LiveStreamView;
import com.za.youth.util2.AppUtils;
import com.talreren.base.util.ToastUtils;

public class SecretChatView extends LiveStreamView implements SecretChatState.Listener {

    static final String TAG = "C";

    private SecretChatState sceneCourier;
    private SecretChatExitRepository layoutController;

    private GreatGiftEffectLayout giftEffectLayout;
    /**
     * -1 means no mode yet. Values 1, 2 and 3 match the keys in views.
     */
    private int currentMode = -1;
    private SparseArray<BaseSecretChatView> views;
    private GiftEffectManager giftEffectController;
    SecretChatView2.SecretChatListener viewListener;
    SecretChatView2.ChannelListener statusListener;
    /**
     * Set once the channel is left; nothing here sets it back to false.
     */
    boolean leftChannel;
    int stateFlag = 0;
    SecretVoiceView voiceView;

    public SecretChatView(Context context) {
        super(context);
    }

    private void leaveCurrentChannel() {
        leaveChannel(workThread.getEngineConfig().mChannel);
    }

    protected GreatGiftEffectLayout getGiftEffectLayout() {
        // Looked up once from the hosting Activity, so context must be an Activity.
        if (giftEffectLayout == null) {
            giftEffectLayout = (GreatGiftEffectLayout) ((Activity) context).findViewById(R.id.layout_live_video_gift_effect);
        }
        return giftEffectLayout;
    }

    @Override
    protected int getLiveType() {
        return 0;
    }

    public boolean isMatchSuccessState() {
        return currentMode == 3;
    }

    public void joinVoiceChannel() {
        muteLocalAudio(false);
        // memberId is parsed into the RTC uid. The channel fields are stored even when the join
        // below is skipped.
        workThread.getEngineConfig().mUid = AppUtils.parseIntSafe(config.stream.memberId);
        workThread.getEngineConfig().mChannel = config.stream.channel;

        workThread.getmLiveEngine().enableWebSdkInteroperability(true);

        // With no channel name the method returns before joining and before the audio route is
        // chosen.
        if (TextUtils.isEmpty(config.stream.channel)) {
            return;
        }
        workThread.joinChannel(config.stream.channel,config.stream.channelKey,
                workThread.getEngineConfig().mUid);

        // The loudspeaker is turned off when a wired headset or Bluetooth device is connected, and
        // on otherwise.
        if (SecretChatActivity.headsetPlugged || SecretChatActivity.bluetoothConnected) {
            setLoudSpeakerEnabled(false);
        } else {
            setLoudSpeakerEnabled(true);
        }
    }

    public void leaveVoiceChannel() {
        leaveCurrentChannel();
    }

    public void resetViews() {
        BaseSecretChatView view;
        // Covers modes 1 and 2 only; the match-success layout at 3 is not reset here.
        for (int i = 1; i < 3; i++) {
            view = getView(i);
            if (view != null) {
                view.reset();
            }
        }
    }

    public void releaseGiftEffectController() {
        if (giftEffectController != null) {
            giftEffectController.release();
            giftEffectController = null;
        }
    }

    public void setEventHandler() {
        workThread.getmLiveEngine().setEngineEventHandlerView(new ChatRtcEventHandler(this));
    }

    private BaseSecretChatView getView(int state) {
        return views.get(state);
    }

    private void setSpeakerPhoneEnabled(boolean enable) {
        Log.i("RtcEngine", "RtcEngine setEnableSpeakerPhone " + enable);
        workThread.setEnableSpeakerphone(enable);
    }

    public void updateAudioState(boolean muteVoice, boolean muteAudio) {
        applyVideoSetting(muteVoice, muteAudio);
    }

    public void reset() {
        viewListener = null;
        statusListener = null;
        releaseGiftEffectController();
    }

    public GiftEffectManager getGiftEffectController() {
        // Created on first use and reused until releaseGiftEffectController drops it; the next
        // call then builds a new one.
        if (giftEffectController == null) {
            giftEffectController = GiftEffectManager.create(getGiftEffectLayout());
            giftEffectController.setListener(new GiftEffectListener(this));
        }

        return giftEffectController;
    }

    private void initGiftEffect(Context context) {
        getGiftEffectController();
    }

    private void setLoudSpeakerEnabled(boolean enable) {
        Log.i("RtcEngine", "RtcEngine setLoudSpeakerStatus " + enable);
        workThread.setLoudSpeakerStatus(enable);
    }

    public void setCurrentMode(int mode) {
        // Repeating the current mode does nothing, so notify, show and hide happen only on a real
        // change.
        if (currentMode == mode) {
            return;
        }

        int oldMode = currentMode;

        currentMode = mode;
        // Posted, so the notify task runs later, not inside this call.
        voiceView.post(new NotifyCallerViewStateTask(this, oldMode, currentMode));

        // Each view learns the other mode. Moving from 2 to 3 calls views[3].show(2), then
        // views[2].hide(3). From -1 nothing is hidden, because no view is stored at -1.
        BaseSecretChatView v = getView(currentMode);
        if (v != null) {
            v.show(oldMode);
        }

        v = getView(oldMode);
        if (v != null) {
            v.hide(mode);
        }
    }

    public void setDefaultAudioRoute(boolean defaultToSpeaker) {
        Log.i("RtcEngine", "RtcEngine setDefaultAudioRouteToSpeakerPhone " + defaultToSpeaker);
        workThread.setDefaultAudioRouteToSpeakerPhone(defaultToSpeaker);
    }


    public void setViewState(int state, int viewState) {
        BaseSecretChatView v = getView(state);
        if (v != null) {
            v.handleState(viewState);
        }
    }

    private void leaveChannel(String channel) {
        // Guards the leave so the engine is asked to leave at most once per instance.
        if (!leftChannel) {
            leftChannel = true;
            workThread.leaveChannel(channel);
        }
    }

    public void setCallback(SecretChatView2.SecretChatListener l) {
        viewListener = l;
    }

    public void setSpeakerEnabled(boolean enabled) {
        setSpeakerPhoneEnabled(enabled);
        // Switches the speakerphone now and also sets the default route for later audio.
        setDefaultAudioRoute(enabled);
    }

    @Override
    public void onEvent(int type, Bundle info) {
        switch (type) {
            case 3:
                SecretChatInfo matchInfo = sceneCourier.getInfo();
                if (viewListener != null) {
                    viewListener.onMatchInfo(matchInfo);
                }
                // The match info reaches the listener first; a true shouldGotoMatching then moves
                // to matching.
                if (info != null && info.getBoolean("shouldGotoMatching")) {
                    setCurrentMode(2);
                }
                break;
            case 4:
                // Only a failure while matching falls back to the init layout; the toast shows in
                // any mode.
                if (currentMode == 2) {
                    setCurrentMode(1);
                }
                ToastUtils.show(App.getAppContext(), "网络有点小问题，再试一次吧");
                break;
            case 5:
                setCurrentMode(1);
                break;
            case 11:
                setCurrentMode(2);
                break;
            case 16:
                if (viewListener != null) {
                    viewListener.onReset();
                }

                // The exit runs whether or not a listener is set. View 3 gets state 21 only while
                // in match success.
                layoutController.exitMatch(true);

                if (isMatchSuccessState()) {
                    setViewState(3, 21);
                }
                break;
            case 20:
                if (viewListener != null) {
                    viewListener.onReset();
                }
                break;
            case 22:
                if (info != null) {
                    // Missing info skips the callback, and a missing key reads as false. Option 2
                    // carries the speaker flag, and option 1 in case 23 carries the mute-voice
                    // flag.
                    boolean speaker = info.getBoolean("is_set_speaker", false);
                    if (viewListener != null) {
                        viewListener.onAudioOption(2, speaker);
                    }
                }
                break;
            case 23:
                if (info != null) {
                    boolean self = info.getBoolean("is_mute_voice", false);
                    if (viewListener != null) {
                        viewListener.onAudioOption(1, self);
                    }
                }
                break;
            default:
        }
    }

    void postStatus(int type, String msg) {
        // Without a status listener the message is dropped, not queued.
        if (statusListener != null) {
            voiceView.post(new ShowStatusTask(this, type, msg));
        }
    }

    public void setStatusListener(SecretChatView2.ChannelListener l) {
        statusListener = l;
    }

    // 1 初始界面，2 匹配中，3 匹配成功
    private void initLayouts(Context context) {
        BaseSecretChatView v = null;

        // addView at index 0 puts each new layout beneath the earlier ones, so layout 1 ends up on
        // top. Layouts 2 and 3 start gone, and VdsAgent is told.
        v = InitLayout.inflate(context, voiceView);
        addSecretView(1, v);

        v = MatchingLayout.inflateLayout(context, voiceView);
        v.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(v, View.GONE);
        addSecretView(2, v);

        // The success layout shares the same gift effect manager that this view created.
        v = MatchSuccessLayout.create(context, voiceView, this, null);
        v.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(v, View.GONE);
        ((MatchSuccessLayout) v).setGreatGiftQueue(getGiftEffectController());
        addSecretView(3, v);
    }

    private void addSecretView(int state, BaseSecretChatView v) {
        // Needs sceneCourier, so bindVoiceView creates it before initViews.
        v.setSceneCourier(sceneCourier);
        v.setClickable(true);
        views.put(state, v);
        voiceView.addView(v, 0);
    }

    private void onLayoutsReady() {
    }

    public void bindVoiceView(SecretVoiceView secretChatView, SecretChatExitRepository secretChatController) {
        voiceView = secretChatView;
        layoutController = secretChatController;

        sceneCourier = new SecretChatState(this);

        if (views == null) {
            views = new SparseArray<>(4);
        } else {
            views.clear();
        }

        // Order matters: the gift manager comes before the layouts, because the success layout
        // takes it.
        initViews(context);
    }

    private void initViews(Context context) {
        initGiftEffect(context);
        initLayouts(context);
        onLayoutsReady();
    }
}
