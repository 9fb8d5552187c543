/*
 * Anchor-side live room screen built on LiveActivity. Room parameters come from the
 * live_room_params intent extra, falling back to the saved instance state. showRoomInfo turns them
 * into a LiveConfig with stream keys, CDN push settings and encoder sizes. The overridden hooks
 * initBaseViews, onInitExtra and initViewData fill in the room config, the video layout and the IM
 * chat for the base class. Closing always goes through finishSelf, where true also calls
 * LinkMicRequests.endLive. Voice seat animations show once per seat count, tracked by flags in
 * SpUtils.
 */
package com.za.youth.ui.live_video.business;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.za.youth.R;
import com.za.youth.event.BooleanHolder;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.KtvResetEvent;
import com.za.youth.event.MusicFinishSuccessEvent;
import com.za.youth.live.switching.LiveSwitchPresenter;
import com.za.youth.live.switching.LiveSwitchView;
import com.za.youth.ui.live_video.business.live_start.model.LiveEnterInfo;
import com.za.youth.ui.live_video.business.live_main.model.StreamConfig;
import com.za.youth.ui.live_video.entity.LinkMicInfoEntity;
import com.za.youth.ui.live_video.entity.LiveRoomInfoEntity;
import com.za.youth.ui.live_video.helper.GuideManager;
import com.za.youth.ui.live_video.live_views.LiveVideoLayout;
import com.za.youth.ui.live_video.live_views.model.LiveConfig;
import com.za.youth.ui.live_game.GameManager;
import com.za.youth.user.LiveConfigStore;
import com.za.youth.user.UserInfoManager;
import com.za.youth.util2.NumberFormatter;
import com.za.youth.widget.AppCommonDialog;
import com.za.youth.widget.BoldTextView;
import com.talreren.android.im.business.model.MessageEnvelope;
import com.talreren.android.im.business.model.message.ChatMessage;
import com.talreren.base.util.SpUtils;

import org.greenrobot.eventbus.Subscribe;

public class LiveAnchorActivity extends LiveActivity implements LiveSwitchView {

    /**
     * Value of the camera_type extra, default 0. A value of 1 makes onInitExtra call
     * setCameraType(0) on the video layout.
     */
    private int cameraType = 0;

    /**
     * Set only in initBaseViews, from the queeen_mode_oopen extra. onCreate reads it after
     * super.onCreate to switch the bottom bar and mask into queen mode.
     */
    public boolean queenMode2 = false;

    /**
     * The bundle passed to onCreate, kept so getRoomParams can fall back to it when the intent has
     * no live_room_params.
     */
    private Bundle savedState;

    /**
     * Null until showVoiceLinkAnim inflates the stub. VoiceAnimatorListener hides it when the
     * animation ends.
     */
    View voiceAnimLayout;

    /**
     * Becomes true on the first initImChat after a start with switch_live_type and is never reset
     * here.
     */
    public boolean switchedLiveType = false;

    /**
     * Set by onLiveTypeChanged while a game activity is open, so the channel refresh is deferred
     * to the next onResume, which always clears it.
     */
    private boolean pendingResume = false;

    /**
     * The intent extra wins; the saved bundle is read only when the extra is missing. Returns null
     * if neither has it. onSaveInstanceState writes the current value back into the bundle.
     */
    private LiveRoomInfoEntity getRoomParams() {

        LiveRoomInfoEntity params = (LiveRoomInfoEntity) getIntent().getSerializableExtra("live_room_params");
        if (params == null && savedState != null) {
            params = (LiveRoomInfoEntity) savedState.getSerializable("live_room_params");
        }

        return params;
    }

    @Override
    protected void initBaseViews() {
        // The anchor's own member id is used as the room id and, further down, as the uid of video
        // tile 0.
        roomId = (int) UserInfoManager.getInstance().getMemberId();
        LiveRoomInfoEntity roomParams = getRoomParams();
        gameStateChecker.setRoomParams(roomParams);
        liveRoomInfo = showRoomInfo(gameStateChecker.roomParams);
        anchorGender = UserInfoManager.getInstance().getGender();
        // liveRoomInfo is built again from the intent extra alone, replacing the config just built
        // from gameStateChecker.roomParams. The base class sees this second result.
        LiveRoomInfoEntity entity = (LiveRoomInfoEntity) getIntent().getSerializableExtra("live_room_params");
        liveRoomInfo = showRoomInfo(entity);
        videoTiles.get(0).uid = roomId;
        cameraType = getIntent().getIntExtra("camera_type", 0);
        queenMode2 = getIntent().getBooleanExtra("queeen_mode_oopen", false);
        super.initBaseViews();
    }

    @Override
    public void initViewData() {
        liveController.loadWelfare(1L);
        super.initViewData();
        // chatRoomId is the string set in showRoomInfo and serves as the IM room id.
        initImChat(String.valueOf(liveRoomInfo.stream.chatRoomId));
        setRoleTypeAndDelay(1);
    }

    @Override
    public void onInitExtra() {
        super.onInitExtra();

        openLinkMicDialog();
        // Creates the layout as the primary live view and gives it liveRoomInfo and the seats from
        // videoTiles. Then it wires the RTC handler and turns on and attaches local video.
        videoView = new LiveVideoLayout(this);
        liveViewPrimary = videoView;
        liveViewPrimary.setConfig(liveRoomInfo);
        videoView.initLayout(videoContainer);
        videoView.updateSeats(videoTiles, 0, false, true);

        // Both constructor arguments are this activity.
        videoView.setListener(new LiveAnchorRtcHandler(this, this));
        videoView.setEngineEventHandler();
        videoView.toggleLocalVideo(true);
        videoView.enableLocalVideo(true);
        videoView.attachLocalView(videoContainer);

        // A camera_type of 1 from the intent selects camera type 0 on the layout. Other values
        // leave the layout's default.
        if (cameraType == 1 && videoView != null) {
            videoView.setCameraType(0);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Both are assigned before super.onCreate so they exist for anything it calls;
        // initBaseViews uses gameStateChecker and getRoomParams reads savedState.
        savedState = savedInstanceState;
        gameStateChecker = new LiveSwitchPresenter<>(this);
        super.onCreate(savedInstanceState);
        setLiveMode(1);

        extraTag = getIntent().getStringExtra("source");
        // When true, the bottom bar, event bus subscribers (through BooleanHolder(true)) and the
        // mask for this room id all switch to queen mode.
        if (queenMode2) {
            bottomLayout.setQueenMode(true);
            EventBusUtil.post(new BooleanHolder(true));
            maskLayout.setQueen(roomId, true);
        }

        // After a start with switch_live_type, mask seat index 0 is set to status 3.
        if (maskLayout != null && getIntent()
                .getBooleanExtra("switch_live_type", false)) {
            maskLayout.updateStatusByIndex(0, 3);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy. The checker leaves the event bus first, then gets
        // pendingGameEnd so a pending game end can still be handled.
        gameStateChecker.unregisterEventBus();
        gameStateChecker.tryHandleGameEnd(pendingGameEnd);
    }

    /**
     * On a KTV reset, stops playback and also closes the music dialog, unlike the success event
     * below, which only stops playback.
     */
    @Subscribe
    public void onPlayMusicFinishFalseBroadcast(KtvResetEvent event) {
        stopMusicPlayback();
        if (musicController != null) {
            musicController.dismissMusicDialog();
        }
    }

    @Subscribe
    public void onPlayMusicFinishSuccessBroadcast(MusicFinishSuccessEvent event) {
        stopMusicPlayback();
    }

    /**
     * true also calls LinkMicRequests.endLive before closing, and false just closes. It calls
     * super.finish directly because finish here routes back into finishSelf(true), so calling
     * finish would loop forever.
     */
    @Override
    public void finishSelf(boolean end) {
        if (end) {
            LinkMicRequests.endLive();
        }

        super.finish();
    }

    @Override
    public void finish() {
        // Every plain finish() call on this screen ends the live.
        finishSelf(true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the channel only when onLiveTypeChanged deferred a refresh and gameBusy is
        // false. Both flags are then cleared on every resume, so a deferred refresh is dropped if
        // gameBusy was true.
        if (!gameBusy && pendingResume) {
            if (videoView != null) {
                videoView.refreshChannel();
            }
        }
        gameBusy = false;
        pendingResume = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Stores the current params so getRoomParams can fall back to them if the activity is
            // recreated.
            outState.putSerializable("live_room_params", getRoomParams());
        }
    }

    @Override
    public void onStopLive() {
        showEndLiveDialog();
    }

    /**
     * Asks the anchor to confirm ending the live. EndLiveConfirmListener decides what a confirm
     * does.
     */
    private void showEndLiveDialog() {
        AppCommonDialog confirmLiveDialogFragment = AppCommonDialog.create(getContext());
        confirmLiveDialogFragment.setContentText("确定结束直播?");
        confirmLiveDialogFragment.setListener(new EndLiveConfirmListener(this));
        confirmLiveDialogFragment.show();
    }

    private void stopMusicPlayback() {
        if (musicController != null) {
            musicController.stopMusic(false);
        }
    }

    @Override
    public void onQueueChanged(LinkMicInfoEntity data) {
        // The base handling runs first; a null data object then stops everything else.
        super.onQueueChanged(data);

        if (data == null)
            return;

        // With an eventMember, only event type 401 updates that member's seat. Without one, each
        // listed member with isLinking set is updated.
        if (null != data.eventMember) {
            if (data.evenType == 401) {
                updateSeatMember(data.eventMember);
            }
        } else if (null != data.list && data.list.size() > 0) {
            for (int i = 0; i < data.list.size(); i++) {
                if (data.list.get(i).isLinking) {
                    updateSeatMember(data.list.get(i));
                }
            }
        }

        bottomLayout.setLinkMicUnreadNum(data);
        if (data.evenType == 401) {
            GuideManager.getInstance().scheduleAnchorLinkMicGuide();
        }

        // A positive getVersionPrefix value is taken as the voice seat count. For example, 2 leads
        // checkVoiceLinkSeat to read open_two_voice_link_mic_seat.
        if (getVersionPrefix() > 0) {
            checkVoiceLinkSeat(getVersionPrefix());
        }
    }

    /**
     * Counts 1, 2 and 3 each have their own SpUtils flag; the animation shows only while that flag
     * is false. Any other count does nothing.
     */
    private void checkVoiceLinkSeat(int count) {
        if (count == 1) {
            if (!SpUtils.get(getContext(), "open_one_voice_link_mic_seat", false)) {
                showVoiceLinkAnim(1);
            }
        } else if (count == 2) {
            if (!SpUtils.get(getContext(), "open_two_voice_link_mic_seat", false)) {
                showVoiceLinkAnim(2);
            }
        } else if (count == 3) {
            if (!SpUtils.get(getContext(), "open_three_voice_link_mic_seat", false)) {
                showVoiceLinkAnim(3);
            }
        }
    }

    /**
     * Sets the flag that checkVoiceLinkSeat reads for the same count, so after one finished or
     * cancelled animation that count no longer shows it. Counts outside 1 to 3 are ignored.
     */
    void markVoiceLinkSeatOpened(int count) {
        if (count == 1) {
            SpUtils.put(getContext(), "open_one_voice_link_mic_seat", true);
        } else if (count == 2) {
            SpUtils.put(getContext(), "open_two_voice_link_mic_seat", true);
        } else if (count == 3) {
            SpUtils.put(getContext(), "open_three_voice_link_mic_seat", true);
        }
    }

    private void showVoiceLinkAnim(int count) {
        ViewStub voiceAnimStub = find(R.id.view_stub_voice_anim);
        if (voiceAnimStub == null) {
            return;
        }
        // Making the stub visible inflates it. Only after that can voiceAnimLayout, the Lottie
        // view and the text view be found, and the text is filled with count through
        // open_voice_link_mic_seat.
        voiceAnimStub.setVisibility(View.VISIBLE);
        voiceAnimLayout = find(R.id.layout_voice_anim);
        LottieAnimationView voiceLinkMicAnim = find(R.id.anim_voice_link_mic);

        BoldTextView tvVoiceLinkMicSeat = find(R.id.tv_open_voice_mic_seat);
        String voiceLinkMicSeat = getResources().getString(R.string.open_voice_link_mic_seat, count);
        tvVoiceLinkMicSeat.setText(voiceLinkMicSeat);

        // When the animation ends or is cancelled, the listener marks this count as opened.
        voiceLinkMicAnim.addAnimatorListener(new VoiceAnimatorListener(this, count));
    }

    @Override
    public boolean isAnchor() {
        return true;
    }

    @Override
    public void dismissLoading() {
        // Does not call the base version; on the anchor side, dismissing loading refreshes the
        // live data.
        refreshLiveData();
    }

    @Override
    public void onLiveTypeChanged() {
        // With no game activity open, the channel is refreshed at once. Otherwise pendingResume
        // defers the refresh to onResume.
        if (!GameManager.getInstance().isGameActivityOpen()) {
            if (videoView != null) {
                videoView.refreshChannel();
            }
        } else {
            pendingResume = true;
        }
    }

    @Override
    public void initImChat(String roomId) {
        super.initImChat(roomId);
        if (getIntent().getBooleanExtra("switch_live_type", false) && !switchedLiveType) {
            switchedLiveType = true;
        }
    }

    @Override
    public LiveActivity getActivity() {
        return this;
    }

    @Override
    protected void onCommonMessage(ChatMessage text, boolean skip) {
        super.onCommonMessage(text, skip);
        // Only the first message with skip set schedules the forbidden-speak guide; startReported
        // keeps this to once per activity.
        if (!startReported && skip) {
            startReported = true;
            GuideManager.getInstance().scheduleForbiddenSpeakGuide();
        }
    }

    /**
     * Declared after its use in onCommonMessage, which Java allows for fields.
     */
    private boolean startReported = false;

    @Override
    protected void onImMessage(MessageEnvelope message) {
        // gameStateChecker sees each IM message first. The base class handles a message only when
        // the checker returns false.
        if (!gameStateChecker.handleImMessage(message)) {
            super.onImMessage(message);
        }
    }

    @Override
    public void showToast(String tip) {
        runOnUiThread(new ToastRunnable(this, tip));
    }

    @Override
    public void showNotice(String msg) {
        showSystemNotice(msg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_anchor;
    }

    /**
     * info must not be null, since its fields are read directly. Besides returning the config,
     * this also sets the activity's seatWidth and chatRoomId. Stream settings come from frame
     * config entry "2" of LiveConfigStore, when it exists.
     */
    protected LiveConfig showRoomInfo(LiveRoomInfoEntity info) {

        LiveConfig params = LiveConfig.create();
        params.stream.ratio = NumberFormatter.getScaleFactor(2);

        seatWidth = params.stream.ratio;
        chatRoomId = String.valueOf(info.chatRoomId);

        params.stream.role = 1;
        params.stream.channel = info.roomName;
        params.stream.chatRoomId = String.valueOf(info.chatRoomId);

        params.stream.memberId = info.memberId;
        params.stream.flag = info.isQueenOpen;

        params.stream.channelKey = String.valueOf(info.channelKey);
        params.stream.channelPermissionKey = String.valueOf(info.inChannelPermissionKey);
        params.stream.appId = com.za.youth.ui.live_video.helper.LiveConfig.getInstance().getAppId();
        params.stream.anchorId = Integer.valueOf(info.memberId);
        params.stream.members = info.liveRoomUsers;

        com.za.youth.ui.live_video.business.live_main.model.LiveConfig config = LiveConfigStore.getLiveConfig();
        params.stream.customProfile = true;
        StreamConfig currentStream = null;
        if (config != null && config.frameConfig != null && config.frameConfig.get("2") != null) {
            currentStream = config.frameConfig.get("2");
        }
        // CDN push is set up only when there is both a push URL and frame config entry "2".
        if (!TextUtils.isEmpty(info.pushURL) && currentStream != null) {
            params.stream.cdnServer = info.pushURL;
            params.stream.cdnBitrate = currentStream.getBitrate();
            params.stream.cdnFps = currentStream.getFps();
            params.stream.cdnHeight = currentStream.getHeight();
            // The CDN width is the frame width doubled. For example, a frame width of 360 pushes
            // 720 wide, while the encoder below keeps 360.
            params.stream.cdnWidth = currentStream.getWidth() * 2;
        }

        params.startInfo = new LiveEnterInfo();
        params.startInfo.anchorID = info.memberId;
        params.startInfo.liveRoomUsers = info.liveRoomUsers;
        params.startInfo.linkMicSeats = info.linkMicSeats;

        if (currentStream != null) {
            params.encode.bitrate = currentStream.getBitrate();
            params.encode.fps = currentStream.getFps();
            params.encode.width = currentStream.getWidth();
            params.encode.height = currentStream.getHeight();
        } else {
            // Fallback when there is no frame config "2": bitrate 220, 15 fps, 256x360. The CDN
            // fields are not set in this case.
            params.encode.bitrate = 220;
            params.encode.fps = 15;
            params.encode.width = 256;
            params.encode.height = 360;
        }

        return params;
    }
}
