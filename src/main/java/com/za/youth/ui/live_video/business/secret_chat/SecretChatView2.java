/*
 * Drives the one-to-one voice match screen as a state machine over three inflated layouts: state 1
 * is InitLayout, 2 is MatchingLayout and 3 is MatchSuccessLayout. It joins and leaves the voice
 * channel through the inherited workerThread. attachView must run first: it creates the
 * SecretChatState, handing it this view as listener, then inflates the layouts into voiceView, and
 * onEvent maps incoming event codes to state changes. Engine callbacks arrive through
 * AgoraEventHandler, installed by setEngineEventHandler, and go out via channelListener, while
 * state changes and match events go out via viewListener.
 */
package com.za.youth.ui.live_video.business.secret_chat;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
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
import com.za.youth.ui.live_video.live_views.BaseLiveView;
import com.za.youth.util2.AppUtils;
import com.talreren.base.util.ToastUtils;

public class SecretChatView2 extends BaseLiveView implements SecretChatState.Listener, SecretChatCallback {

    static final String TAG = "t";
    /**
     * Maps each state number to its layout and is filled by addStateViews; a state with no entry,
     * such as the initial -1, gets null, and every caller checks for that.
     */
    private SparseArray<BaseSecretChatView> stateViews;
    private SecretChatState sceneCourier;
    /**
     * Parent of all state layouts, and the view whose queue listener callbacks are posted to.
     */
    SecretVoiceView voiceView;

    public interface SecretChatListener {
        void onStateChanged(int state, int extra);

        void onMatchInfo(SecretChatInfo info);

        // type 1：静音；type 2：扬声器
        void onAudioOption(int type, boolean open);

        void onReset();
    }

    /**
     * Package-private so that posted tasks can read it when they run; reset sets it to null.
     */
    SecretChatListener viewListener;

    public interface ChannelListener {
        void onJoinSuccess(String channel, int uid);

        void onUserJoined(int uid);

        void onUserOffline(int uid);

        void onError(int changeState, String message);
    }

    /**
     * Set by setConfig and read by AgoraEventHandler's posted tasks and by NotifyErrorTask.
     */
    ChannelListener channelListener;
    private GreatGiftEffectLayout giftEffectLayout;
    private GiftEffectManager giftQueue;
    /**
     * Stays -1 until the first setState, so the first change notifies with old state -1 and hides
     * nothing.
     */
    private int state = -1;

    /**
     * Guards leaveChannel against overlapping leaves; AgoraEventHandler clears it on
     * onLeaveChannel or on error code 18.
     */
    boolean leaving;
    /**
     * Counts the join retries used so far; AgoraEventHandler caps it at 3 and resets it on join
     * success.
     */
    int retryCount = 0;
    private SecretChatExitRepository sceneManager;

    public SecretChatView2(Context context) {
        super(context);
    }

    private void setSpeakerphone(boolean enable) {
        this.workerThread.setEnableSpeakerphone(enable);
    }


    private void setDefaultAudioRoute(boolean enable) {
        this.workerThread.setDefaultAudioRouteToSpeakerPhone(enable);
    }

    private void leaveCurrentChannel() {
        leaveChannel(workerThread.getEngineConfig().mChannel);

    }

    /**
     * Routes audio to the speaker and unmutes before joining. It stores the stream member id as
     * the engine config uid so that the same uid is passed to joinChannel. RetryJoinTask also
     * calls this for each retry.
     */
    public void joinChannel() {
        setDefaultAudioRoute(true);
        setLocalAudioMuted(false);
        workerThread.getEngineConfig().mUid = AppUtils.parseIntSafe(config.stream.memberId);
        workerThread.getmLiveEngine().enableWebSdkInteroperability(true);
        workerThread.joinChannel(config.stream.channel, config.stream.channelKey, workerThread.getEngineConfig().mUid);

    }

    public void leaveVoiceChannel() {
        leaveCurrentChannel();
    }


    public void onResume() {
        BaseSecretChatView baseView = getStateView(state);
        if (baseView != null) {
            baseView.setActive();
        }
    }

    public void onPause() {
        BaseSecretChatView baseView = getStateView(state);
        if (baseView != null) {
            baseView.setInactive();
        }
    }


    public void onDestroyViews() {
        // Walks states 1 and 2 only, resetting each layout that exists.
        for (int i = 1; i < 3; i++) {
            BaseSecretChatView stateView = getStateView(i);
            if (stateView != null) {
                stateView.reset();
            }
        }
    }

    public void releaseGiftQueue() {
        if (giftQueue != null) {
            giftQueue.release();
        }
    }

    public void setEngineEventHandler() {
        // Each call creates a new handler bound to this view; that handler drives retries, the
        // leaving flag and the listener callbacks.
        workerThread.getmLiveEngine().setEngineEventHandlerView(new AgoraEventHandler(this));
    }


    private void setup(Context context) {
        initGiftQueue(context);
        addStateViews(context);
        onSetup();
    }


    private BaseSecretChatView getStateView(int state) {
        return stateViews.get(state);
    }

    public void setConfig(ChannelListener channelListener) {
        this.channelListener = channelListener;

    }

    public void setVoiceMuted(boolean mute) {
        configureVideoRole(mute);

    }

    public SecretChatState getSceneCourier() {
        return sceneCourier;
    }

    public void setState(int state) {
        // Setting the current state again does nothing and sends no notification.
        if (this.state == state) return;
        int oldState = this.state;
        this.state = state;
        // The listener is told later, on voiceView's queue, with the old and new state: a move
        // from 1 to 2 calls onStateChanged(1, 2).
        voiceView.post(new NotifyViewStateTask(this, oldState, this.state));
        BaseSecretChatView newStateView = getStateView(this.state);
        if (newStateView != null) {
            // The new layout is shown before the old one hides, and each gets the other state; for
            // 1 to 2 this means matching.show(1), then init.hide(2).
            newStateView.show(oldState);
        }
        BaseSecretChatView oldStateView = getStateView(oldState);
        if (oldStateView != null) {
            oldStateView.hide(this.state);
        }
    }

    public boolean isMatched() {
        return state == 3;
    }

    private void initGiftQueue(Context context) {
        getGiftQueue();
    }

    protected GreatGiftEffectLayout getGiftEffectLayout() {
        if (giftEffectLayout == null) {
            // Assumes context is an Activity that hosts the gift effect layout; the lookup result
            // is cached.
            giftEffectLayout = ((Activity) context).findViewById(
                    R.id.layout_live_video_gift_effect);
        }
        return giftEffectLayout;
    }

    public GiftEffectManager getGiftQueue() {
        if (giftQueue == null) {
            // Created on first use, and again after reset sets it to null.
            giftQueue = GiftEffectManager.create(getGiftEffectLayout());
            giftQueue.setListener(new GiftListener(this));
        }
        return giftQueue;
    }

    private void addStateViews(Context context) {
        InitLayout initLayout = InitLayout.inflate(context, voiceView);
        addStateView(1, initLayout);
        MatchingLayout matchingLayout = MatchingLayout.inflateLayout(context, voiceView);
        // The matching and success layouts start as GONE; InitLayout's visibility is left as
        // inflated.
        matchingLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(matchingLayout, View.GONE);
        addStateView(2, matchingLayout);
        MatchSuccessLayout matchSuccessLayout = MatchSuccessLayout.create(context, voiceView, null, this);
        matchSuccessLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(matchSuccessLayout, View.GONE);
        matchSuccessLayout.setGreatGiftQueue(getGiftQueue());
        addStateView(3, matchSuccessLayout);
    }

    private void addStateView(int state, BaseSecretChatView matchSuccessLayout) {
        matchSuccessLayout.setSceneCourier(sceneCourier);
        matchSuccessLayout.setClickable(true);
        stateViews.put(state, matchSuccessLayout);
        // Inserting at index 0 puts each later layout beneath the earlier ones, so state 3 ends
        // lowest in drawing order and state 1 highest among them.
        voiceView.addView(matchSuccessLayout, 0);
    }

    public void attachView(SecretVoiceView secretVoiceView,
                           SecretChatExitRepository manager
    ) {
        voiceView = secretVoiceView;
        sceneManager = manager;
        // Must exist before setup, because addStateView gives it to each layout.
        sceneCourier = new SecretChatState(this);
        // On a repeat attach the map is cleared and refilled, with new layouts inflated into the
        // given voiceView.
        if (stateViews == null) {
            stateViews = new SparseArray<>(4);
        } else {
            stateViews.clear();
        }
        setup(context);
    }

    private void onSetup() {
    }

    @Override
    public void onEvent(int event, Bundle bundle) {
        // Event codes not listed here are ignored.
        switch (event) {
            case 3:
                SecretChatInfo chatInfo = sceneCourier.getInfo();
                if (viewListener != null) {
                    viewListener.onMatchInfo(chatInfo);
                }
                // With a null bundle or without the shouldGotoMatching flag, only the match info
                // is passed on and the state stays the same.
                if (bundle != null && bundle.getBoolean("shouldGotoMatching")) {
                    setState(2);
                }
                break;
            case 4:
                // Falls back to state 1 only from matching; the toast is shown in every case.
                if (state == 2) {
                    setState(1);
                }
                ToastUtils.show(App.getAppContext(), "网络有点小问题，再试一次吧");
                break;
            case 5:
                setState(1);
                break;
            case 11:
                setState(2);
                break;
            case 16:
                if (viewListener != null) {
                    viewListener.onReset();
                }
                // sceneManager comes from attachView. The matched layout then gets event 21, the
                // same event used when the matched peer goes offline.
                sceneManager.exitMatch(true);
                if (isMatched()) {
                    updateStateView(3, 21);
                }
                break;
            case 20:
                if (viewListener != null) {
                    viewListener.onReset();
                }
                break;
            case 22:
                // Both audio options need a bundle, and a missing key reads as false.
                if (bundle != null) {
                    boolean speaker = bundle.getBoolean("is_set_speaker", false);
                    if (viewListener != null) {
                        viewListener.onAudioOption(2, speaker);
                    }
                }
                break;
            case 23:
                if (bundle != null) {
                    boolean muteAudio = bundle.getBoolean("is_mute_voice", false);
                    if (viewListener != null) {
                        viewListener.onAudioOption(1, muteAudio);
                    }
                }
                break;
        }
    }


    /**
     * Forwards an event to one state's layout whether or not that state is current; unknown states
     * are ignored.
     */
    public void updateStateView(int state, int event) {
        BaseSecretChatView stateView = getStateView(state);
        if (stateView != null) {
            stateView.handleState(event);
        }
    }

    public void setSpeakerOn(boolean speakerOn) {
        // Switches both the current speakerphone and the default route, which joinChannel sets to
        // the speaker.
        setSpeakerphone(speakerOn);
        setDefaultAudioRoute(speakerOn);
    }

    void notifyError(int state, String message) {
        // Nothing is posted while no channelListener is set, and NotifyErrorTask checks again when
        // it runs.
        if (channelListener != null) {
            voiceView.post(new NotifyErrorTask(this, state, message));
        }

    }

    private void leaveChannel(String channelName) {
        // A second leave while the first is still pending is dropped until AgoraEventHandler
        // clears leaving.
        if (leaving) return;
        leaving = true;
        workerThread.leaveChannel(channelName);
    }

    public void setViewListener(SecretChatListener viewListener) {
        this.viewListener = viewListener;
    }

    public void reset() {
        // Clearing both listeners turns tasks already posted to voiceView into no-ops.
        viewListener = null;
        channelListener = null;
        releaseGiftQueue();
        // Set to null so that getGiftQueue builds a fresh queue on next use.
        giftQueue = null;
    }

    public int getState() {
        return state;
    }

    @Override
    protected int getClientRole() {
        return 0;
    }
}
