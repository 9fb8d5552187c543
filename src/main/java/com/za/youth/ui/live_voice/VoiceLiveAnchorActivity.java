/*
 * The anchor's side of a voice live room. Room parameters come from the intent extra
 * "live_room_params", or from the saved state after the activity is recreated. They are handed to
 * a LiveSwitchPresenter, and showRoomInfo turns them into a LiveConfig with role 1. initLayout
 * then builds one of two audio controllers, chosen by techType, and binds it to voiceContainer. IM
 * messages go to the presenter first. Every finish() call goes through finishSelf(true), which
 * calls LinkMicRequests.endLive() before the activity really closes.
 */
package com.za.youth.ui.live_voice;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.za.youth.R;
import com.za.youth.live.switching.LiveSwitchPresenter;
import com.za.youth.live.switching.LiveSwitchView;
import com.za.youth.ui.live_video.business.LinkMicRequests;
import com.za.youth.ui.live_video.entity.LinkMicInfoEntity;
import com.za.youth.ui.live_video.entity.LiveRoomInfoEntity;
import com.za.youth.ui.live_video.live_views.model.LiveConfig;
import com.za.youth.ui.live_voice.controller.VoiceLiveController;
import com.za.youth.ui.live_voice.controller.ZARtcVoiceLiveController;
import com.za.youth.ui.live_voice.widget.LiveVoiceLayout;
import com.za.youth.user.LiveConfigStore;
import com.za.youth.user.UserInfoManager;
import com.za.youth.widget.AppCommonDialog;
import com.talreren.android.im.business.model.MessageEnvelope;
import com.talreren.zartc.rtc_impl.ZARtcWorker;

public class VoiceLiveAnchorActivity extends VoiceLiveActivity implements LiveSwitchView {

    /**
     * Starts false. initImChat sets it to true once, when the intent carries "switch_live_type";
     * none of the code shown here resets it.
     */
    public boolean switchLiveType = false;

    /**
     * Kept so getLiveRoomParams can fall back to the saved bundle when the intent no longer
     * carries the extra.
     */
    private Bundle savedState;

    @Override
    public VoiceLiveActivity getActivity() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_voice_live_anchor;
    }

    @Override
    public boolean isAnchor() {
        return true;
    }

    /**
     * Reads the intent extra first and the saved bundle second. It returns null when neither holds
     * the parameters.
     */
    private LiveRoomInfoEntity getLiveRoomParams() {
        LiveRoomInfoEntity params = (LiveRoomInfoEntity) getIntent().getSerializableExtra("live_room_params");
        if (params == null && savedState != null) {
            params = (LiveRoomInfoEntity) savedState.getSerializable("live_room_params");
        }
        return params;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Stored before super.onCreate, so the saved-state fallback already works if the base
        // class's onCreate reaches initBaseViews.
        savedState = savedInstanceState;
        // Also created before super.onCreate, because initBaseViews calls setRoomParams on it.
        gameStateChecker = new LiveSwitchPresenter<>(this);
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate has returned, so the base setup is done before the mode is set
        // to 1.
        setLiveMode(1);
        extraTag = getIntent().getStringExtra("source");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter's EventBus registration is dropped only after the base class has finished
        // its own teardown.
        gameStateChecker.unregisterEventBus();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes back whatever getLiveRoomParams returns, so a recreated activity can find the
        // parameters even without the intent extra.
        if (outState != null) {
            LiveRoomInfoEntity params = getLiveRoomParams();
            outState.putSerializable("live_room_params", params);
        }
    }

    @Override
    public void initImChat(String chatRoomId) {
        super.initImChat(chatRoomId);
        boolean isSwitchLiveType = getIntent().getBooleanExtra("switch_live_type", false);
        // Acts as a one-way latch: once true, a later call cannot turn it back to false.
        if (isSwitchLiveType && !switchLiveType) {
            switchLiveType = true;
        }
    }

    /**
     * Releases each controller that exists. Either field may be null, depending on which techType
     * branch initLayout took.
     */
    @Override
    public void onLiveTypeChanged() {
        if (voiceSeatLayout != null) {
            voiceSeatLayout.release();
        }

        if (audioSeatLayout != null) {
            audioSeatLayout.leaveCurrentChannel();
        }
    }

    /**
     * Always sets role 1 and a ratio of 1.7123f, which is also stored in the activity's scale
     * field. Encode settings come from the frameConfig entry "2" when LiveConfigStore has one.
     * Otherwise they fall back to 220 bitrate, 15 fps and 256x360.
     */
    protected LiveConfig showRoomInfo(LiveRoomInfoEntity info) {
        LiveConfig liveConfig = LiveConfig.create();
        scale = 1.7123f;
        liveConfig.stream.ratio = scale;
        liveConfig.stream.role = 1;
        liveConfig.stream.channel = info.roomName;
        liveConfig.stream.chatRoomId = String.valueOf(info.chatRoomId);
        liveConfig.stream.memberId = info.memberId;
        liveConfig.stream.flag = info.isQueenOpen;
        liveConfig.stream.channelKey = String.valueOf(info.channelKey);
        liveConfig.stream.channelPermissionKey = String.valueOf(info.inChannelPermissionKey);
        liveConfig.stream.appId = com.za.youth.ui.live_video.helper.LiveConfig.getInstance().getAppId();
        liveConfig.stream.anchorId = Integer.valueOf(info.memberId);
        com.za.youth.ui.live_video.business.live_main.model.LiveConfig config = LiveConfigStore.getLiveConfig();
        liveConfig.stream.agoraProfile = 30;
        if(config != null && config.frameConfig != null && config.frameConfig.get("2") != null) {
            liveConfig.encode.bitrate = config.frameConfig.get("2").getBitrate();
            liveConfig.encode.fps = config.frameConfig.get("2").getFps();
            liveConfig.encode.width = config.frameConfig.get("2").getWidth();
            liveConfig.encode.height = config.frameConfig.get("2").getHeight();
        } else {
            liveConfig.encode.bitrate = 220;
            liveConfig.encode.fps = 15;
            liveConfig.encode.width = 256;
            liveConfig.encode.height = 360;
        }

        return liveConfig;
    }

    @Override
    protected void initBaseViews() {
        // The anchor's room id is its own member id.
        super.roomId = (int) UserInfoManager.getInstance().getMemberId();
        gameStateChecker.setRoomParams(getLiveRoomParams());
        // Reads roomParams straight back from the presenter, just after setRoomParams stored it
        // there.
        liveRoomInfo = showRoomInfo(gameStateChecker.roomParams);
        // Seat 0 is filled with the anchor's id before the base class builds its views.
        seatList3.get(0).uid = roomId;
        super.initBaseViews();
    }

    @Override
    public void initViewData() {
        super.initViewData();
        liveController.loadWelfare(1L);
        initImChat(String.valueOf(liveRoomInfo.stream.chatRoomId));
        setRoleType(1);
    }

    @Override
    protected void onImMessage(MessageEnvelope message) {
        // The presenter gets the first claim on each message. Only messages it reports as
        // unhandled reach the base class.
        if (!gameStateChecker.handleImMessage(message)) {
            super.onImMessage(message);
        }
    }

    @Override
    public void finish() {
        // Because of this override, every finish() call, including the base class's own, also ends
        // the live session on the server.
        finishSelf(true);
    }

    @Override
    public void onStopLive() {
        showEndLiveDialog();
    }

    private void showEndLiveDialog() {
        AppCommonDialog dialog = AppCommonDialog.create(getContext());
        dialog.setContentText("确定结束直播?");
        // DialogSureCancelListener receives this activity, which lets confirming the dialog act on
        // it.
        dialog.setListener(new DialogSureCancelListener(this));
        dialog.show();
    }

    @Override
    public void initLayout() {
        super.initLayout();
        // Called before either controller is created.
        joinLinkMic();
        // techType 1 uses ZARtcVoiceLiveController and any other value uses VoiceLiveController. In
        // both, config and handler are set before initEngine, and the container is bound only
        // after the role.
        if(techType == 1) {
            audioSeatLayout = new ZARtcVoiceLiveController(this);
            liveViewSecondary = audioSeatLayout;
            audioSeatLayout.setConfig(liveRoomInfo);
            audioSeatLayout.setCallback(new AnchorRtcStatsHandler(this, this));
            audioSeatLayout.setEventHandler();
            audioSeatLayout.setClientRole(false, true);
            audioSeatLayout.bindVoiceLayout(voiceContainer);
            audioSeatLayout.updateSeatsBySeq(seatList3, 0, false, true);
        } else {
            voiceSeatLayout = new VoiceLiveController(this);
            liveViewPrimary = voiceSeatLayout;
            voiceSeatLayout.setConfig(liveRoomInfo);
            voiceSeatLayout.setListener(new AnchorAgoraStatsHandler(this, this));
            voiceSeatLayout.bindEngineHandler();
            voiceSeatLayout.setAudioState(false);
            voiceSeatLayout.bindLayout(voiceContainer);
            voiceSeatLayout.onSeatsUpdate(seatList3, 0, false, true);
        }
    }

    @Override
    public void dismissLoading() {
        // This override does not hide a loading view; it only refreshes the live data.
        refreshLiveData();
    }

    @Override
    public void finishSelf(boolean canCutFlow) {
        // Passing false closes the activity without sending the endLive request.
        if (canCutFlow) {
            LinkMicRequests.endLive();
        }
        super.finish();
    }

    @Override
    public void showToast(String msg) {
        // Posting to the UI thread lets callers show a toast from any thread.
        runOnUiThread(new ToastRunnable(this, msg));
    }

    @Override
    public void showNotice(String msg) {
        showSystemNotice(msg);
    }

    public void postLiveCleanup() {
        // With any headset present the route is re-synced. Otherwise only the ZARtcVoiceLiveController
        // path is forced to speaker.
        if (bluetoothHeadsetConnected || audioManager.isWiredHeadsetOn() || wiredHeadsetPlugged) {
            syncBluetoothState();
        } else if (audioSeatLayout != null) {
            audioSeatLayout.setSpeakerRoute(true);
        }
    }

    @Override
    public void onQueueChanged(LinkMicInfoEntity entity) {
        super.onQueueChanged(entity);
        bottomLayout.setLinkMicUnreadNum(entity);
    }

    /**
     * Leaves the current ZARtc channel and shuts down its worker thread. For techType 1 it then
     * builds a fresh controller on rtcView and joins right away; for any other techType it only
     * tears down. rtcView must be a LiveVoiceLayout, or the cast throws.
     */
    public void resetAndJoin(View rtcView, int linkInitiator) {
        Log.i("ZARtcEngine", "ViewerActivity reset and join");
        LiveVoiceLayout view = (LiveVoiceLayout) rtcView;
        if (audioSeatLayout != null) {
            audioSeatLayout.leaveCurrentChannel();
            audioSeatLayout = null;
            // getInstance may return null here, so the worker is shut down only when one exists.
            ZARtcWorker instance = ZARtcWorker.getInstance();
            if (instance != null) {
                instance.deInitWorkerThread();
            }
        }
        if (techType == 1) {
            audioSeatLayout = new ZARtcVoiceLiveController(this);
            liveViewSecondary = audioSeatLayout;
            audioSeatLayout.setConfig(liveRoomInfo);
            audioSeatLayout.setCallback(new AnchorRtcStatsListener(this, this));
            audioSeatLayout.setEventHandler();
            audioSeatLayout.setClientRole(false, true);
            audioSeatLayout.bindVoiceLayout(view);
            audioSeatLayout.updateSeatsBySeq(seatList3, 0, false, true);
            // Unlike initLayout, this path calls joinChannel itself.
            audioSeatLayout.joinChannel();
        }
    }
}
