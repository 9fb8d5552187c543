/*
 * The viewer side of a live video room. It reads the room entry info from the intent or the saved
 * state, builds the stream and encoder config, sets up the video layout and joins the room chat.
 * liveMode tracks the viewer's place: 2 watching, 3 or 5 queued for a video or voice link, 4 or 6
 * linked by video or voice. Queue updates and IM messages move that mode, and the mode decides the
 * guides, the bottom bar role and which leave request is sent on release. A live-type switch
 * message finishes this room and enters another, after a 2-second delay if a link had to be ended
 * first, or once the game activity closes.
 */
package com.za.youth.ui.live_video.business;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.renvovia.base.FragmentDelegate;
import com.za.youth.R;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.event.GameResultEvent;
import com.za.youth.livemic.LiveMicInviter;
import com.za.youth.ui.live_game.GameManager;
import com.za.youth.ui.live_video.business.link_mic.MicQueueRegistry;
import com.za.youth.ui.live_video.business.live_start.model.LiveEnterInfo;
import com.za.youth.ui.live_video.dialog.DirectInviteAnimDialogComponent;
import com.za.youth.ui.live_video.dialog.LiveExitConfirmDialog;
import com.za.youth.ui.live_video.entity.ApplyMemberEntity;
import com.za.youth.ui.live_video.entity.GameInviteParams;
import com.za.youth.ui.live_video.entity.LinkMicInfoEntity;
import com.za.youth.ui.live_video.helper.GuideManager;
import com.za.youth.ui.live_video.helper.LiveRoomEntry;
import com.za.youth.ui.live_video.helper.MirUserManager;
import com.za.youth.ui.live_video.helper.PerfTimer;
import com.za.youth.ui.live_video.im.live_bean.LinkMicAgreeMsg;
import com.za.youth.ui.live_video.live_views.LiveVideoLayout;
import com.za.youth.ui.live_video.live_views.model.LiveConfig;
import com.za.youth.user.LiveConfigStore;
import com.za.youth.user.UserInfoManager;
import com.za.youth.util2.AppUtils;
import com.za.youth.util2.NumberFormatter;
import com.za.youth.util2.VibrationHelper;
import com.za.youth.widget.AppCommonDialog;
import com.talreren.android.im.business.model.MessageEnvelope;
import com.talreren.base.util.NetworkUtils;
import com.talreren.base.util.SpUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.log.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import com.za.youth.ui.live_video.im.live_bean.base.ILiveMsgType;

public class LiveViewerActivity extends LiveActivity {
    /**
     * Set in onCreate; it feeds the three-minute follow prompt on exit and the view time reported
     * in onDestroy.
     */
    private long startTime;
    /**
     * When true, initViewData only joins the chat room and releaseResources sends no leave
     * request. It is read from the intent, set by a type-change message, and cleared by
     * showExitDialog.
     */
    public boolean switchLiveType;
    /**
     * Saved state kept so that getRoomInfo can fall back to the room_info written by
     * onSaveInstanceState.
     */
    private Bundle mBundle;
    /**
     * Switch target parked when a type-change message arrives while a game activity is open;
     * onResume consumes and clears it.
     */
    GameInviteParams mGame;
    /**
     * Timer for the delayed room exit after a link is ended; it is disposed in onDestroy if still
     * pending.
     */
    private Disposable disposable;

    @Override
    public LiveActivity getActivity() {
        return this;
    }

    @Override
    public int getRole() {
        return liveMode;
    }

    @Override
    public void onStopLive() {
        if (liveMode == 4 || liveMode == 6) { // 连麦中或连语音中退出
            // The second argument picks the follow-aware LiveExitConfirmDialog while the follow
            // button still shows, and the plain confirm dialog once the anchor is already
            // followed.
            showExitDialog("退出直播间将终止连麦，确认退出?", !headerLayout.isAttentionHidden());
        } else {
            // A viewer who has watched for at least 3 * 60 * 1000 = 180000 ms and still sees the
            // follow button is asked to follow; anyone else leaves at once.
            if (System.currentTimeMillis() - startTime >= 3 * 60 * 1000 && !headerLayout.isAttentionHidden()) {
                showExitDialog("关注主播，不错过任何一次直播", true);
            } else {
                finish();
            }
        }
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        // The mic queue registry is reset on every release. A type switch then returns early, so
        // the server is not told that the viewer left.
        MicQueueRegistry.reset();
        if (switchLiveType) {
            return;
        }
        notifyLiveStatus();
    }

    // 按当前连麦状态通知服务端离开直播间
    private void notifyLiveStatus() {
        String uid = String.valueOf(UserInfoManager.getInstance().getMemberId());
        String anchorId = String.valueOf(roomId);
        // linkEnded wins over the mode: a plain leave is sent whatever the link state.
        if (linkEnded) {
            LinkMicRequests.loginOutLiveRoom(anchorId);
            return;
        }
        // Mode 2 sends a plain leave, 3 or 5 cancels the queued application, and 4 or 6 ends the
        // active link. micState carries the link type along, roomId is used as both the anchor and
        // the target id, and any other mode sends nothing.
        if (liveMode == 2) {
            LinkMicRequests.loginOutLiveRoom(anchorId);
        } else if (liveMode == 3 || liveMode == 5) {
            LinkMicRequests.cancelLinkMic(anchorId, anchorId, true, micState);
        } else if (liveMode == 4 || liveMode == 6) {
            LinkMicRequests.endLinkMic(uid, anchorId, anchorId, micState);
        }
    }

    /**
     * Created in onInitExtra and handed to the video layout as its beauty processor.
     */
    protected MirUserManager liveSdkListener;

    @Override
    public void onInitExtra() {
        super.onInitExtra();
        LiveEnterInfo info = getRoomInfo();
        // Expects at least one room user. The first user is the anchor and fills seat 0; a second
        // user fills seat 1, and a single user leaves seat 1 with uid 0.
        anchorGender = info.liveRoomUsers[0].gender;
        videoTiles.get(0).uid = info.liveRoomUsers[0].memberID;
        videoTiles.get(1).uid = info.liveRoomUsers.length > 1 ? info.liveRoomUsers[1].memberID : 0;
        openLinkMicDialog();
        liveSdkListener = new MirUserManager(this);
        // The layout is wired in this order: beauty processor, config, container layout, engine
        // handler, seats, camera on, RTC listener, and finally the local preview in the same
        // container.
        videoView = new LiveVideoLayout(this);
        liveViewPrimary = videoView;
        videoView.setBeautyProcessor(liveSdkListener);
        videoView.setConfig(liveRoomInfo);
        videoView.initLayout(videoContainer);
        videoView.setEngineEventHandler();
        videoView.updateSeats(videoTiles, 0, false, true);
        videoView.toggleLocalVideo(true);//打开摄像头
        videoView.setListener(new ViewerRtcEventListener(this, roomId));
        videoView.attachLocalView(videoContainer);//本地摄像头捕捉的画面填充本地视频容器
        PerfTimer.logElapsed("初始化视频直播sdk");
    }

    /**
     * Prefers the intent's room_info and falls back to the saved state. It returns null when
     * neither has it.
     */
    private LiveEnterInfo getRoomInfo() {
        LiveEnterInfo liveEnterInfo = (LiveEnterInfo) getIntent().getSerializableExtra("room_info");
        if (liveEnterInfo == null && mBundle != null) {
            liveEnterInfo = (LiveEnterInfo) mBundle.getSerializable("room_info");
        }
        return liveEnterInfo;
    }

    @Override
    protected void initBaseViews() {
        LiveEnterInfo info = getRoomInfo();
        // Without room info the activity finishes before any base view is built.
        if (info == null) {
            finish();
            return;
        }
        // liveRoomInfo and roomId are set before super.initBaseViews. Integer.valueOf throws
        // NumberFormatException when anchorID is not numeric.
        liveRoomInfo = buildLiveConfig(info);
        roomId = Integer.valueOf(info.anchorID);
        super.initBaseViews();
        updateVideoState(liveMode);
    }

    @Override
    public void initViewData() {
        super.initViewData();
        // Rebuilds the config if it is still null. The chat join below reads liveRoomInfo.stream,
        // so a config is needed at that point.
        if (liveRoomInfo == null) {
            LiveEnterInfo newInfo = getRoomInfo();
            if (newInfo != null)
                liveRoomInfo = buildLiveConfig(newInfo);
        }
        setRoleTypeAndDelay(2);
        // A fresh entry logs into the room; a type switch only moves to the chat room held in
        // stream.chatRoomId.
        if (!switchLiveType) {
            LinkMicRequests.loginInLiveRoom(this, liveRoomInfo.stream.chatRoomId, true, false);
        } else {
            initImChat(liveRoomInfo.stream.chatRoomId);
        }
        // Network type 3 maps to 1, -1 maps to 0 and any other type maps to 2. The same mapping is
        // repeated in onMicUpSuccess and onLinkAgreeTip.
        int wifi = 1;
        if (NetworkUtils.getNetworkType(getContext()) == 3) {
            wifi = 1;
        } else if (NetworkUtils.getNetworkType(getContext()) == -1) {
            wifi = 0;
        } else {
            wifi = 2;
        }
        // Logs the viewer's entry as SFLiveMonitor access point 2. parseIntSafe turns the chat
        // room id string into the int extra.
        AccessPointEvent.newInstance()
                .setResourceKey("SFLiveMonitor")
                .setAccessPoint(2)
                .setAccessPointDesc("观众进入直播间")
                .setExtInt1(AppUtils.parseIntSafe(chatRoomId))
                .setExtInt2(wifi)
                .commit();
    }

    /**
     * Mode 2 schedules the heart guide, modes 4 and 6 the guard guide, and any other mode
     * schedules nothing.
     */
    private void updateVideoState(int netId) {
        switch (netId) {
            case 2:
                GuideManager.getInstance().scheduleHeartGuide();
                break;
            case 4:
            case 6:
                GuideManager.getInstance().scheduleGuardGuide();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Both fields are set before super.onCreate, so they are already available to any
        // overridden hook that it calls.
        mBundle = savedInstanceState;
        switchLiveType = getIntent().getBooleanExtra("switch_live_type", false);
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
        extraTag = getIntent().getStringExtra("source");
        String emphasizeMsg = getIntent().getStringExtra("showText");
        anchorInBackground = getIntent().getBooleanExtra("is_anchor_in_background", false);
        // A notice is shown only for a non-empty text other than "-1".
        if (!StringUtils2.isEmpty(emphasizeMsg) && !emphasizeMsg.equals("-1"))
            showSystemNotice(emphasizeMsg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // View time is sent in whole seconds; for example, 125400 ms since onCreate gives 125.
        PageEvent.createResultEvent()
                .setPageName("LiveHousePage")
                .setElementName("LiveEnd")
                .setContentId(roomId)
                .setViewTime((System.currentTimeMillis() - startTime) / 1000)
                .send();
        // Cancels a pending delayed exit so that it cannot fire after destruction.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onGameResultEvent(GameResultEvent event) {
        super.onGameResultEvent(event);
        // Keeps the latest game end message on a parked switch, so that it is carried into the
        // next room.
        if (mGame != null)
            mGame.gameEndMsg = event.message;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A parked switch runs on the first resume while gameBusy is false: finish, enter the new
        // room, then clear mGame. gameBusy is reset on every resume, whether or not a switch ran.
        if (!gameBusy && mGame != null) {
            finish();
            LiveRoomEntry.enterLiveRoom(mGame);
            mGame = null;
        }
        gameBusy = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Stores the current room info so that a recreated activity can read it back through
            // mBundle.
            outState.putSerializable("room_info", getRoomInfo());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // An invite still pending when the activity stops is reported as failed to the anchor, and
        // the flag is cleared so it is reported only once.
        if (LiveMicInviter.isInviting) {
            LiveMicInviter.notifyInviteFailed(liveRoomInfo.stream.anchorId);
            LiveMicInviter.isInviting = false;
        }
    }

    public void onMicUpSuccess(int audioMode) {
        // stream.anchorId holds the anchor id, not a type (see buildLiveConfig).
        LinkMicRequests.successLinkMic(this, String.valueOf(liveRoomInfo.stream.anchorId), audioMode);
        int wifi = 1;
        if (NetworkUtils.getNetworkType(getContext()) == 3) {
            wifi = 1;
        } else if (NetworkUtils.getNetworkType(getContext()) == -1) {
            wifi = 0;
        } else {
            wifi = 2;
        }
        // Logs a successful mic-up as SFLiveMonitor access point 5, using the same network
        // mapping.
        AccessPointEvent.newInstance()
                .setResourceKey("SFLiveMonitor")
                .setAccessPoint(5)
                .setAccessPointDesc("观众上麦成功")
                .setExtInt1(AppUtils.parseIntSafe(chatRoomId))
                .setExtInt2(wifi)
                .commit();
    }

    /**
     * Builds the stream and encoder config from the entry info. It also sets the activity fields
     * seatWidth and chatRoomId, and sets the live mode to role 2.
     */
    protected LiveConfig buildLiveConfig(LiveEnterInfo liveEnterInfo) {
        LiveConfig config = LiveConfig.create();
        config.startInfo = liveEnterInfo;
        // More than 3 seats scales seatWidth by the seat count. Otherwise stream.ratio and
        // seatWidth both take the factor for 2.
        if (liveEnterInfo.linkMicSeats != null && liveEnterInfo.linkMicSeats.size() > 3) {
            seatWidth = NumberFormatter.getScaleFactor(liveEnterInfo.linkMicSeats.size()); //动态设置主屏槽位的大小
        } else {
            config.stream.ratio = NumberFormatter.getScaleFactor(2);
            seatWidth = config.stream.ratio;
        }
        /*组装直播房间信息*/
        config.stream.role = 2;
        // stream.memberId is this user's member id, so member ids are matched against it.
        config.stream.channel = liveEnterInfo.channel;
        config.stream.chatRoomId = liveEnterInfo.chatRoomID;
        chatRoomId = config.stream.chatRoomId;
        config.stream.memberId = String.valueOf(UserInfoManager.getInstance().getMemberId());
        config.stream.channelKey = String.valueOf(liveEnterInfo.channelKey);
        config.stream.appId = com.za.youth.ui.live_video.helper.LiveConfig.getInstance().getAppId();
        // Integer.valueOf throws NumberFormatException when anchorID is not numeric.
        config.stream.anchorId = Integer.valueOf(liveEnterInfo.anchorID);
        // The default encoder profile is 256x360 at 15 fps with bitrate 220. The stored frame
        // config under key "2" replaces all four values when it is present.
        config.encode.bitrate = 220; //最大码率 220
        config.encode.fps = 15;
        config.encode.width = 256;
        config.encode.height = 360;
        com.za.youth.ui.live_video.business.live_main.model.LiveConfig liveConfig = LiveConfigStore.getLiveConfig();
        config.stream.customProfile = true;
        if (liveConfig != null && liveConfig.frameConfig != null && liveConfig.frameConfig.get("2") != null) {
            config.encode.bitrate = liveConfig.frameConfig.get("2").getBitrate();
            config.encode.fps = liveConfig.frameConfig.get("2").getFps();
            config.encode.width = liveConfig.frameConfig.get("2").getWidth();
            config.encode.height = liveConfig.frameConfig.get("2").getHeight();
        }
        setLiveMode(config.stream.role);
        return config;
    }

    @Override
    public void onQueueChanged(LinkMicInfoEntity infoEntity) {
        super.onQueueChanged(infoEntity);
        boolean myselfInLinkList = false, myselfInVoice = false;
        // Beyond the base handling, nothing happens without an entity or before the video layout
        // exists.
        if (infoEntity == null || videoView == null) {
            return;
        }
        ApplyMemberEntity entity = infoEntity.eventMember;
        // Event type 401 updates the event member's seat. When at least two members are linking,
        // every applicant in the list is also shown on the video layout.
        if (entity != null && infoEntity.evenType == 401) {
            updateSeatMember(entity);
            if (infoEntity.list != null && countLinkingMembers() >= 2) {
                for (ApplyMemberEntity applyMemberEntity : infoEntity.list) {
                    videoView.showApplyMember(applyMemberEntity.linkMicObjectID, applyMemberEntity);
                }
            }
        }
        /* 更新在连麦列表中的状态 */
        int myLiveMode = 2;

        // Finding this user in the video list sets mode 4 if linking or 3 if not, and stops the
        // scan. Linking members listed before this user get their seats updated; those after do
        // not.
        if (infoEntity.list != null) {
            for (ApplyMemberEntity member : infoEntity.list) {
                if (member.linkMicObjectID.equals(liveRoomInfo.stream.memberId)) {
                    myselfInLinkList = true;
                    myLiveMode = member.isLinking ? 4 : 3;
                    break;
                } else if (member.isLinking) {
                    updateSeatMember(member);
                }
            }
        }

        /* 更新在连语音列表中的状态 */
        if (!myselfInLinkList && infoEntity.audioList != null) {
            // The voice list is checked only when the user is not in the video list. A match sets
            // mode 6 or 5 immediately and refreshes the guide, which keeps the video-mode block
            // below from running.
            for (ApplyMemberEntity member : infoEntity.audioList) {
                if (member.linkMicObjectID.equals(liveRoomInfo.stream.memberId)) {
                    myselfInVoice = true;
                    if (member.isLinking) {
                        setLiveMode(6);
                    } else {
                        setLiveMode(5);
                    }
                    /*更新视频状态*/
                    updateVideoState(liveMode);
                    break;
                }
            }
        }

        // Runs only when the video mode changes.
        if (!myselfInVoice && (myLiveMode != liveMode)) {
            // Leaving a video link (mode 4) sets the bottom bar to the new role and calls
            // onLinkMicAgree with a null message and mode value 2.
            if (liveMode == 4) {
                bottomLayout.setRoleType(myLiveMode);
                videoView.onLinkMicAgree(null, 2, "", 2);
            }
            if (myLiveMode == 4) {  //连麦成功
                bottomLayout.setRoleType(myLiveMode);
                // Logs ConnectSuccess. Long.valueOf throws NumberFormatException unless chatRoomId
                // and memberId are numeric strings.
                PageEvent.createResultEvent()
                        .setPageName("LiveHousePage")
                        .setElementName("ConnectSuccess")
                        .setContentId(Long.valueOf(liveRoomInfo.stream.chatRoomId))
                        .setReceiverId(Long.valueOf(liveRoomInfo.stream.memberId))
                        .commit();
            }
            // Without a match in either list, myLiveMode stays 2, so a viewer dropped from the
            // queue falls back to watching.
            setLiveMode(myLiveMode);
            updateVideoState(liveMode);
            setRoleTypeAndDelay(liveMode);
        }
        // Runs on every queue update during a video link. The bottom bar gets the video
        // controller, and the stored beauty switch, on by default, is applied.
        if (myselfInLinkList && myLiveMode == 4) {
            /*连麦中加入美颜开关*/
            bottomLayout.setVideoController(videoView);
            boolean isOpen = SpUtils.getBoolean(this, "is_beauty_switch_on", true);
            videoView.setFaceBeauty(isOpen);
        }

    }

    @Override
    public void onLinkAgreeTip(LinkMicAgreeMsg msg) {
        int audioMode = msg.linkType;
        // micState keeps the link type for the later end or cancel request. linkType 1 takes the
        // voice path and any other value takes the video path.
        this.micState = msg.linkType;
        if (audioMode == 1) { //连语音模式 音频
            updateVideoRole(true, msg.inChannelPermissionKey);
            /*用户同意上麦 上麦打点*/
            AccessPointEvent.newInstance()
                    .setResourceKey("SFLiveVoice")
                    .setAccessPoint(7)
                    .setAccessPointDesc("语音连麦成功上麦")
                    .setExtString1(String.valueOf(roomId))
                    .send();
        } else { //连视频模式
            if (videoView != null) {
                // The video path updates the seats, then passes the message and its permission key
                // to onLinkMicAgree. The null checks let this run before the video layout exists.
                videoView.updateSeats(msg.linkMicSeats, 0, true, true);
            }
            onLinkChanged(false);
            bottomLayout.setQueenMode(false);

            if (videoView != null)
                videoView.onLinkMicAgree(msg, 1, msg.inChannelPermissionKey, 2);

            /*用户同意上麦 上麦打点*/
            int wifi = 1;
            if (NetworkUtils.getNetworkType(getContext()) == 3) {
                wifi = 1;
            } else if (NetworkUtils.getNetworkType(getContext()) == -1) {
                wifi = 0;
            } else {
                wifi = 2;
            }
            // Logs the start of a mic-up as SFLiveMonitor access point 4, using the same network
            // mapping.
            AccessPointEvent.newInstance()
                    .setResourceKey("SFLiveMonitor")
                    .setAccessPoint(4)
                    .setAccessPointDesc("观众开始上麦")
                    .setExtInt1(AppUtils.parseIntSafe(chatRoomId))
                    .setExtInt2(wifi)
                    .commit();
        }
    }

    private void showExitDialog(String content, boolean isLinking) {
        // Clears switchLiveType so that a user-chosen exit sends the leave request in
        // releaseResources.
        switchLiveType = false;
        if (isLinking) {
            // isLinking true shows the anchor-aware confirm dialog, and false shows a plain dialog
            // with cancel and go-out buttons.
            final LiveExitConfirmDialog dialog = new LiveExitConfirmDialog(this, getAnchorData(), content, true);
            dialog.setListener(new ViewerExitDialogListener(this, dialog));
            dialog.show();
        } else {
            AppCommonDialog dialog = AppCommonDialog.create(getContext());
            dialog.setContentText(content);
            dialog.setCancelText(getString(R.string.cancel));
            dialog.setSureText(getString(R.string.go_out));
            dialog.setListener(new ViewerExitConfirmListener(this));
            dialog.show();
        }
    }

    @Override
    protected void onImMessage(MessageEnvelope envelope) {
        switch (envelope.code) {
            case ILiveMsgType.LIVE_TYPE_CHANGE_SUCCEED_NOTIFY:
                try {
                    JSONObject jsonObject = new JSONObject("" + envelope.content);
                    // getString throws when showText is missing, which ends handling in the catch
                    // block. A liveType of 0, or no liveType, means no switch.
                    String showText = jsonObject.getString("showText");
                    int liveType = jsonObject.optInt("liveType", 0);
                    if (liveType != 0) {
                        //处理在直播房间收到切换游戏直播房消息
                        GameInviteParams params = new GameInviteParams(getContext(), Long.parseLong(envelope.group));
                        params.isAutoStart = true;
                        switchLiveType = true;
                        params.name = showText;
                        params.gameEndMsg = GameManager.getInstance().getShowingEndMsg();
                        String uid = String.valueOf(UserInfoManager.getInstance().getMemberId());
                        String toUid = String.valueOf(roomId);
                        // During a video or voice link, the link is ended first and the room is left 2000 ms
                        // later on the main thread. Otherwise the room is left at once, or the
                        // switch is deferred to onResume while the game activity is open.
                        if (liveMode == 4 || liveMode == 6) {
                            // Here the target id is the room's anchor id and the third argument is
                            // null, unlike the three-id call in notifyLiveStatus.
                            LinkMicRequests.endLinkMic(uid, toUid, null, micState);
                            this.disposable = Observable.timer(2000, TimeUnit.MILLISECONDS)
                                    .subscribeOn(Schedulers.computation())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new LiveRoomExitConsumer(this, params));
                        } else {
                            if (!GameManager.getInstance().isGameActivityOpen()) {
                                finish();
                                LiveRoomEntry.enterLiveRoom(params);
                            } else {
                                mGame = params;
                            }
                        }
                    }
                } catch (Exception error) {
                    error.printStackTrace();
                }
                break;
            // A rejected direct invite is ignored here and is not passed to the base handler.
            case ILiveMsgType.LIVE_REJECT_DIRECT_INVITE_LINK_MIC:
                break;
            case ILiveMsgType.LIVE_RECEIVE_DIRECT_INVITE_LINK_MIC:
                try {
                    JSONObject jsonObject = new JSONObject(envelope.content);
                    int linkType = jsonObject.optInt("linkType", -1);
                    int objectId = jsonObject.optInt("objectID", 0);
                    Logger.info("[handleNotifyMsg] im 1031 objectID:" + objectId);
                    // Only an invite addressed to this member is handled. While the app is in the
                    // background it is reported as failed at once.
                    if (objectId == UserInfoManager.getInstance().getMemberId()) {
                        if (AppUtils.isAppInBackground()) {
                            LiveMicInviter.notifyInviteFailed(liveRoomInfo.stream.anchorId);
                        } else {
                            // The tag lookup keeps a second invite from stacking another dialog;
                            // isInviting is set either way.
                            if (getSupportFragmentManager().findFragmentByTag("DirectInviteAnimDialogComponent") == null) {
                                VibrationHelper.vibrateAlarm(getApplicationContext(), false);
                                DirectInviteAnimDialogComponent component = FragmentDelegate.create(DirectInviteAnimDialogComponent.class);
                                Bundle arguments = new Bundle();
                                arguments.putInt("anchorId", liveRoomInfo.stream.anchorId);
                                arguments.putInt("link_type", linkType);
                                micState = linkType;
                                component.setArguments(arguments);
                                FragmentDelegate.show(component, getSupportFragmentManager(), "DirectInviteAnimDialogComponent");
                            }
                            LiveMicInviter.isInviting = true;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                // Every other message code goes to the base handler.
                super.onImMessage(envelope);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_viewer;
    }
}
