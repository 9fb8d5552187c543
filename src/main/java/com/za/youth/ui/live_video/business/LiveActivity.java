/*
 * Runs the shared screen logic of a live room for both anchors and viewers. Subclasses such as
 * LiveViewerActivity build on it. IM messages enter through onImMessage and are dispatched by
 * message code to the chat list, the video masks, the gift effect queue and the game status held
 * in GameManager. Mic queue snapshots enter through onQueueChanged, which rebuilds the voice
 * seats, the video tiles, the mask statuses and the gift and frame layout, then registers the game
 * players again. The header, middle and bottom layouts, the mask layout and the video view are
 * shared state that most methods reach through. So the view lookup in findViews and initBaseViews,
 * and the collaborator setup in init and initViewData, must run before messages arrive. Lifecycle
 * hooks report the app's foreground state, defer ending the live while paused, and tear everything
 * down in releaseResources and finish.
 */
package com.za.youth.ui.live_video.business;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.analytics3.PageEvent;
import com.za.youth.event.BooleanHolder;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.QueenHeartExchangeEvent;
import com.za.youth.event.CoinBalanceEvent;
import com.za.youth.event.IntHolder5;
import com.za.youth.event.LiveRoomLinkMicEvent;
import com.za.youth.event.SyncFollowEvent;
import com.za.youth.event.CancelGamingTapEvent;
import com.za.youth.framework.log.LoggerFactory;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.live_game.GameManager;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.business.gift.live_gift_annunciation.LiveRedPacketDialog;
import com.za.youth.ui.live_video.business.gift.widget.GiftLayout;
import com.za.youth.ui.live_video.business.animation.GiftInfoConverter;
import com.za.youth.ui.live_video.business.giftqueue.queue.GiftEffectQueue;
import com.za.youth.ui.live_video.business.gift.GiftInfo;
import com.za.youth.ui.live_video.business.link_mic.MicQueueManager;
import com.za.youth.ui.live_video.business.live_main.model.LiveConfig;
import com.za.youth.ui.live_video.business.live_start.model.LiveEnterInfo;
import com.za.youth.ui.live_video.business.live_start.model.LiveUserInfo;
import com.za.youth.ui.live_video.business.room.AnchorInfo;
import com.za.youth.ui.live_video.dialog.ApplyLinkMicDialog;
import com.za.youth.ui.live_video.dialog.ConvertQueenHeartDialog;
import com.za.youth.ui.live_video.dialog.GameTipsPopup;
import com.za.youth.ui.live_video.dialog.GamingTipsDialog;
import com.za.youth.ui.live_video.dialog.GiftDialog;
import com.za.youth.ui.live_video.dialog.NoQueenHeartDialog;
import com.za.youth.ui.live_video.dialog.QueenHeartEffectWindow;
import com.za.youth.ui.live_video.dialog.RobRedPacketDialog;
import com.za.youth.ui.live_video.entity.ApplyMemberEntity;
import com.za.youth.ui.live_video.entity.GamePlayerEntity;
import com.za.youth.ui.live_video.entity.GameStatusRequest;
import com.za.youth.ui.live_video.entity.GiftPanelInfo;
import com.za.youth.ui.live_video.entity.LinkMicInfoEntity;
import com.za.youth.ui.live_video.entity.LiveMessageEntity;
import com.za.youth.ui.live_video.entity.LiveRoomEntity;
import com.za.youth.ui.live_video.entity.ObjectTypeEntity;
import com.za.youth.ui.live_video.entity.ShareInfoEntity;
import com.za.youth.ui.live_video.entity.SpecialEffectStyleEntity;
import com.za.youth.ui.live_video.entity.UserIdentityEntity;
import com.za.youth.ui.live_video.entity.UserProfileEntity;
import com.za.youth.ui.live_video.helper.GuideManager;
import com.za.youth.ui.live_video.helper.LivePermissionHelper;
import com.za.youth.ui.live_video.im.live_bean.GameEndEntity;
import com.za.youth.ui.live_video.im.live_bean.GameLeaveEntity;
import com.za.youth.ui.live_video.im.live_bean.GameStartEntityNotifyMsg;
import com.za.youth.ui.live_video.im.live_bean.LinkMicAgreeMsg;
import com.za.youth.ui.live_video.im.live_bean.LinkMicApplyMsg;
import com.za.youth.ui.live_video.im.live_bean.LinkMicDownTipsMsg;
import com.za.youth.ui.live_video.im.live_bean.LinkMicEndMsg;
import com.za.youth.ui.live_video.im.live_bean.LinkMicInviteMsg;
import com.za.youth.ui.live_video.im.live_bean.LinkMicUpTipsMsg;
import com.za.youth.ui.live_video.im.live_bean.LiveAttentionMsg;
import com.za.youth.ui.live_video.im.live_bean.LiveDayRankMsg;
import com.za.youth.ui.live_video.im.live_bean.LiveDirectInviteMsg;
import com.za.youth.ui.live_video.im.live_bean.LiveGiftMsg;
import com.za.youth.ui.live_video.im.live_bean.LiveGlamourMsg;
import com.za.youth.ui.live_video.im.live_bean.LiveGuardMsg;
import com.za.youth.ui.live_video.im.live_bean.LiveInviteMsg;
import com.za.youth.ui.live_video.im.live_bean.LivePraiseMsg;
import com.za.youth.ui.live_video.im.live_bean.LiveQueenHeartEvaluateMsg;
import com.za.youth.ui.live_video.im.live_bean.LiveQueenMsg;
import com.za.youth.ui.live_video.im.live_bean.LiveStopSayMsg;
import com.za.youth.ui.live_video.im.live_bean.LiveSwitchBackGroundMsg;
import com.za.youth.ui.live_video.im.live_bean.SuperManagerMsgEntity;
import com.za.youth.ui.live_video.im.live_bean.SystemNoticeEntity;
import com.za.youth.ui.live_video.im.live_bean.UserFashionUpdateMsg;
import com.za.youth.ui.live_video.linkmic.AnchorLinkMenu;
import com.za.youth.ui.live_video.linkmic.LinkMicDialog;
import com.za.youth.ui.live_video.linkmic.ViewerLinkMenu;
import com.za.youth.ui.live_video.live_views.AgoraVideoLayHolder;
import com.za.youth.ui.live_video.live_views.BaseLiveView;
import com.za.youth.ui.live_video.live_views.LiveVideoLayout;
import com.za.youth.ui.live_video.live_views.callback.AgoraEventCallback;
import com.za.youth.ui.live_video.live_views.model.VideoTile;
import com.za.youth.ui.live_video.madk.VideoMaskLayout;
import com.za.youth.ui.live_video.presenter.GiftListLoader;
import com.za.youth.ui.live_video.presenter.LiveRoomController;
import com.za.youth.ui.live_video.widget_module.live_bottom.LiveBottomLayout;
import com.za.youth.ui.live_video.widget_module.live_header.LiveHeaderLayout;
import com.za.youth.ui.live_video.widget_module.live_middle.LiveMiddleLayout;
import com.za.youth.ui.live_video.widget_module.live_middle.LiveVoiceMicLayout;
import com.za.youth.ui.profile.model.GiftPrompt;
import com.za.youth.ui.test.TestPanelView;
import com.za.youth.user.LiveConfigStore;
import com.za.youth.user.UserInfoManager;
import com.za.youth.util2.AppUtils;
import com.za.youth.util2.NumberFormatter;
import com.talreren.android.im.business.manager.ImManager;
import com.talreren.android.im.business.model.MessageEnvelope;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.MemberList;
import com.talreren.base.util.SpUtils;
import com.talreren.base.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.za.youth.ui.live_video.im.live_bean.base.ILiveMsgType;

public abstract class LiveActivity extends BaseLiveActivity {

    /**
     * Latest queen-mode flag from a BooleanHolder event. onResume and onMicReady apply it through
     * muteAll, and showUserCardWithFollow and onLinkMicListChanged read it before marking or
     * clearing the local member's queen state.
     */
    protected boolean queenMode = false;
    /**
     * Its bottom edge is the fallback y position whenever danmakuTop is still zero.
     * onLinkMicListChanged also asks it whether a member already has a video unit.
     */
    protected AgoraVideoLayHolder videoContainer;
    protected ImageView micSeatBg;
    protected View contentLayout2;
    /**
     * Last showGift flag received by onLinkMicStatus.
     */
    protected boolean linkMicOn;
    /**
     * Set to true once a LIVE_END_MSG arrives for this room's anchor; it is never reset here.
     */
    protected boolean linkEnded;
    protected LiveVoiceMicLayout voiceMicLayout;
    public LiveVideoLayout videoView;
    public VideoMaskLayout maskLayout;
    /**
     * Starts as the two half-width tiles built by createSeatList. onQueueChanged rewrites the uid
     * of tile 1, and a link-agree message for the local member writes the tile at the agreed seat
     * count, so the list must keep at least two entries.
     */
    public MemberList<VideoTile> videoTiles = createSeatList();
    /**
     * Replaced by the snapshot list in every onQueueChanged. countLinkingMembers counts it, and
     * findApplyMember searches it by link id.
     */
    public MemberList<ApplyMemberEntity> applyList = new MemberList<>();
    /**
     * Passed to the cancel request when a muted viewer in mode 3 or 5 is removed from the mic.
     */
    public int micState;
    /**
     * Audio seat count from the latest queue snapshot. Zero means no audio seats, and the voice
     * member update is then skipped. The link menus receive it when they are created, and
     * getVersionPrefix returns it.
     */
    private int micMode;
    /**
     * Scale factor from NumberFormatter for the current seat count. The display width divided by
     * it gives seatHeight.
     */
    public float seatWidth;
    /**
     * True from the moment showGameStartDialog shows the game dialog until one of the dismiss
     * paths clears it.
     */
    boolean gameDialogShowing = false;
    ConvertQueenHeartDialog coinDialog;
    ApplyLinkMicDialog applyDialog;
    GamingTipsDialog gameDialog;
    GameTipsPopup gamePopup;
    /**
     * Content of the last GAME_START message, kept after its dialog is shown.
     */
    GameStartEntityNotifyMsg pendingGameStart;
    /**
     * Stamped when an audio member is marked uploading in onQueueChanged. refreshApplyMember only
     * posts a refresh once more than 1000 ms have passed since this stamp.
     */
    private long lastMicChangeTime;
    /**
     * Header height plus seatHeight, written by updateDanmakuLayout. Zero means it has not been
     * computed yet, and every reader then falls back to videoContainer.getBottom().
     */
    private int danmakuTop;
    /**
     * Built in findViews from the role and the local member id. setLiveMode checks it for null
     * because it can be called before findViews.
     */
    private UserIdentityEntity userTypeInfo;
    /**
     * Height in pixels of one seat row, the display width divided by seatWidth. It also sizes
     * liveFrame, plus 8 dp.
     */
    private int seatHeight;
    private QueenHeartEffectWindow queenEvalPopup;
    private GiftPrompt profileInfo;
    /**
     * Top margin in pixels for the gift layout. onQueueChanged uses it only when exactly three
     * members are linking; other cases use the dimension resource.
     */
    private int giftTopMargin;
    /**
     * Set only when onStop runs with the app in the background. The next onResume in the
     * foreground then reports run status 1 once and clears the flag.
     */
    private boolean pausedByStop;
    /**
     * Created in init. initViewData calls loadGiftList on it for every non-anchor, so it has to
     * exist by then.
     */
    private GiftListLoader linkMicPresenter;
    /**
     * Built lazily on the first showLinkBoard and kept afterwards. onQueueChanged pushes audio
     * seat counts to it, and onPayEvent unlocks audio on the viewer variant.
     */
    private LinkMicDialog linkBoardDialog;
    private GiftLayout giftLayout;
    /**
     * Number of video seats last applied. updateSeatLayout compares against it so the video view
     * is only refreshed when the count changes.
     */
    private int seatCount = 0;
    /**
     * Created in initViewData and fed by LIVE_GIFT_MSG handling. releaseResources clears its
     * queue.
     */
    private GiftEffectQueue giftController;

    /**
     * Posts the release runnable to the main handler, so it runs on the main thread whatever
     * thread calls it. releaseResources and finish both call it, so it can run twice for one
     * close.
     */
    private void clearGameCache() {
        App.mainHandler.post(new PlayerReleaseRunnable(this));
    }

    /**
     * Dismisses only a dialog that is actually showing, and clears gameDialogShowing with it so
     * the flag and the window stay in step.
     */
    private void dismissGameDialog() {
        if (gameDialog != null && gameDialog.isShowing()) {
            gameDialogShowing = false;
            gameDialog.dismiss();
        }
    }

    /**
     * Reads the has_shown_game_tips preference; false when it was never written.
     */
    private boolean hasShownGameTips() {
        return SpUtils.getBoolean(this, "has_shown_game_tips", false);
    }

    /**
     * Builds a fresh dialog each time from the profileInfo stored by showProfile, then reports an
     * exposure event with ext value 1.
     */
    private void showLinkApplyDialog() {
        applyDialog = new ApplyLinkMicDialog(getContext(), profileInfo);
        applyDialog.setListener(new ConnectionGiftListener(this));
        applyDialog.show();
        AccessPointEvent.newEvent().setResourceKey("SFLiveConnectionGift").setExtInt1(1).setAccessPointDesc("申请上麦弹窗曝光").report();
    }

    /**
     * Starts the playing-game animation 800 ms later on the bottom layout's game icon. Any
     * exception from getting the view or posting is printed and the call returns normally.
     */
    private void startPlayingAnimation() {
        try {
            bottomLayout.getIvPlayingGame().postDelayed(new LiveActivityRunnable(this), 800L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the game tips popup anchored at the game icon. It returns early when the preference
     * says the tips were already shown, or when the user's gameSwitch is off.
     */
    final void showGameTipsPopup() {
        if (hasShownGameTips() || !UserInfoManager.getInstance().getUser().gameSwitch) {
            return;
        }
        // Reuses the popup across calls. Dismissing before showAtLocation lets a popup that is
        // already open be shown again at the current anchor instead of stacking.
        if (gamePopup == null) {
            gamePopup = new GameTipsPopup(this);
        }
        gamePopup.setFocusable(false);
        gamePopup.setOutsideTouchable(false);
        gamePopup.dismiss();
        gamePopup.showAtLocation(bottomLayout.getIvPlayingGame(), Gravity.NO_GRAVITY, 0, 0);
        gamePopup.setListener(new LiveActivityDialogListener(this));
    }

    /**
     * The menu is built once and reused, so the micMode given at creation is kept; later audio
     * seat changes reach it through updateAudioLayout in onQueueChanged. For a viewer without
     * anchor data no menu exists, but the view event is still submitted.
     */
    final void showLinkBoard() {
        // Leaves an open board alone, so repeated taps do not show it twice.
        if (linkBoardDialog != null && linkBoardDialog.isShowing()) {
            return;
        }
        // With no anchor data, queenOpen stays false, and the audio option is shown as disabled.
        boolean queenOpen = false;
        if (getAnchorData() != null) {
            queenOpen = getAnchorData().isHasGuard;
        }
        if (linkBoardDialog == null) {
            LiveActivity context = getActivity();
            if (isAnchor()) {
                linkBoardDialog = new AnchorLinkMenu(context, micMode);
            } else if (getAnchorData() != null) {
                linkBoardDialog = new ViewerLinkMenu(context, queenOpen, micMode);
            }
        }
        // The view event is sent even when no menu could be built.
        PageEvent.createViewEvent().setPageName("LiveHousePage").setElementName("LinkBoardView").setOperType(getRoleText()).setContentId(Integer.valueOf(roomId)).send();
        // A viewer who opens the board before the anchor data has loaded gets no menu at all.
        if (linkBoardDialog != null) {
            linkBoardDialog.setAudioEnabled(queenOpen);
            linkBoardDialog.showBottom();
        }
    }

    /**
     * Chooses between opening the link board and asking for permissions. Example: liveMode 3 with
     * showGift true goes to the camera and audio check. liveMode 3 with showGift false, or
     * liveMode 1, 4 or 6 with any flag, opens the board directly.
     */
    private void handleLinkBoardRequest(boolean showGift) {
        int mode = BaseLiveActivity.liveMode;
        if (mode == 1 || mode == 4 || mode == 6) {
            showLinkBoard();
        } else if (!showGift) {
            showLinkBoard();
        } else {
            LivePermissionHelper.checkCameraAndAudioPermission(getActivity(), new LinkMicApplyListener(this));
        }
    }

    @Override
    public UserProfileEntity getAnchorData() {
        return headerLayout.getAnchorInfo();
    }

    @Override
    public void onStartLive() {
        bottomLayout.dismissInputPanels();
    }

    @Override
    public void refreshLiveData() {
        com.alibaba.android.arouter.facade.Postcard lc = ZARouter.getInstance().getARouter("/live/liveEndActivity");
        lc.withBoolean("is_anchor", isAnchor());
        lc.withString("source", "LiveHousePage");
        lc.withSerializable("game_end_data", pendingGameEnd);
        lc.withLong("anchor_id", roomId);
        lc.navigation(this);
        finishSelf(false);
    }

    @Override
    protected void onLiveReady() {
        super.onLiveReady();
        if (maskLayout != null) {
            maskLayout.pushMaskInfo(true);
        }
    }

    @Override
    protected void refreshMiddleLayout() {
        super.refreshMiddleLayout();
        LiveRoomController c = liveController;
        if (c != null) {
            c.loadRoomAddition(roomId, true);
        }

    }

    @Override
    public void releaseResources() {
        MicQueueManager.stop();
        LiveRoomController c = liveController;
        if (c != null) {
            c.dismissGiftPanel();
        }
        BaseLiveView v = videoView;
        if (v != null) {
            v.setListener((AgoraEventCallback) null);
            videoView.muteAllAudio();
            videoView.resume();
            videoView = null;
        }
        if (giftController != null) {
            giftController.clearQueue();
        }
        if (maskLayout != null) {
            maskLayout.clearListener();
        }
        super.releaseResources();
        GuideManager.getInstance().release();
        clearGameCache();
        if (gamePopup != null && gamePopup.isShowing()) {
            gamePopup.dismiss();
        }
        if (gameDialog != null && gameDialog.isShowing()) {
            gameDialogShowing = false;
            gameDialog.dismiss();
        }
    }

    @Override
    public void onResumeHook() {
        if (videoView != null) {
            videoView.switchCamera();
        }

    }

    @Override
    public void onReconnecting() {
        liveController.sendRequest(roomId, liveRoomInfo.startInfo.chatRoomID, false);
        PageEvent.createClickEvent().setPageName("LiveHousePage").setElementName("HostFollowBtnClick").setOperType(getRoleText()).setContentId(Integer.valueOf(roomId)).send();
    }

    /**
     * Applies the queen-mode mute only when not paused, and only for the anchor or for roles 4 and
     * 6.
     */
    @Override
    protected void onMicReady() {
        // A paused screen keeps its current mute state, and the next onResume applies queenMode
        // instead.
        if (!isPaused && videoView != null) {
            if (isAnchor() || getRole() == 4 || getRole() == 6) {
                videoView.muteAll(queenMode);
            }
        }
    }


    /**
     * Returns micMode, the audio seat count from the latest queue snapshot.
     */
    public int getVersionPrefix() {
        return micMode;
    }

    /**
     * Counts entries of applyList with isLinking set; an empty list gives 0. Example: three
     * entries with two linking gives 2. onQueueChanged uses this to choose between the two-tile
     * layout for 0 or 1 and the multi-seat layout.
     */
    public int countLinkingMembers() {
        if (CollectionUtils.isEmpty(applyList)) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < applyList.size(); i++) {
            if (applyList.get(i).isLinking) {
                count++;
            }
        }
        return count;
    }

    public AnchorInfo getAnchorStatus() {
        return queenInfo;
    }

    /**
     * Builds the default layout. Tiles 0 and 1 sit side by side, each half the width and the full
     * height, with x, y, width and height as fractions of the container. Uids 1001 and 1002 hold
     * the tiles until onQueueChanged writes a real uid into tile 1. The field initializer calls it
     * during construction, so an override cannot rely on subclass fields.
     */
    protected MemberList<VideoTile> createSeatList() {
        MemberList<VideoTile> seatList = new MemberList<>();
        VideoTile userFirst = new VideoTile();
        userFirst.uid = 1001;
        userFirst.index = 0;
        userFirst.x = 0f;
        userFirst.y = 0f;
        userFirst.width = 0.5f;
        userFirst.height = 1f;
        userFirst.z = 0;
        seatList.add(userFirst);

        VideoTile userSecond = new VideoTile();
        userSecond.uid = 1002;
        userSecond.index = 1;
        userSecond.x = 0.5f;
        userSecond.y = 0f;
        userSecond.width = 0.5f;
        userSecond.height = 1f;
        userSecond.z = 0;
        seatList.add(userSecond);
        return seatList;
    }

    /**
     * Same navigation as refreshLiveData, but to the queue live-end route and without game-end
     * data.
     */
    public void openQueueLiveEnd() {
        com.alibaba.android.arouter.facade.Postcard lc = ZARouter.getInstance().getARouter("/live/QueueLiveEndActivity");
        lc.withBoolean("is_anchor", isAnchor());
        lc.withString("source", "LiveHousePage");
        lc.withLong("anchor_id", roomId);
        lc.navigation(this);
        finishSelf(false);
    }

    /**
     * Fills the masks from the start info when it exists. Each user goes to the mask at its array
     * index, and a SeatsRefreshTask follows 800 ms later. Without start info, a single mask for
     * the room owner is placed at index 0. maskLayout and bottomLayout must already be found;
     * initBaseViews does that first.
     */
    public void initMaskLayout() {
        boolean queenHearting = false;
        if (liveRoomInfo != null && liveRoomInfo.startInfo != null) {
            LiveUserInfo[] users = liveRoomInfo.startInfo.liveRoomUsers;
            if (users != null) {
                if (users.length > 0) {
                    for (int i = 0; i < users.length; i++) {
                        maskLayout.updateUserInfo(i, users[i], true);
                    }
                    Log.i("rade4", "initMaskLayout size:" + users.length);
                }
                maskLayout.postDelayed(new SeatsRefreshTask(this, users), 800L);
            }
        } else {
            LiveUserInfo user = new LiveUserInfo();
            user.anchor = isAnchor();
            user.memberID = roomId;
            maskLayout.updateUserInfo(0, user, true);
        }
        // Only role 1 takes the queen flag from the stream settings; every other role leaves queen
        // mode off on the bottom bar.
        if (liveRoomInfo != null && liveRoomInfo.stream != null && getRole() == 1) {
            queenHearting = liveRoomInfo.stream.flag;
        }
        bottomLayout.setQueenMode(queenHearting);


    }

    @Override
    public void bindListener() {
        super.bindListener();
        GuideManager.getInstance().setListener(new LiveEntityCallback(this));
        voiceMicLayout.setLinkMicBottomDialogClickListener(new VoiceMicListener(this));
        maskLayout.setListener(new MaskWebListener(this));
        bottomLayout.setOnclickGameListener(new BottomPanelDismissListener(this));
    }

    public void openLinkMicDialog() {
        // Starts the mic queue with the stream's chat room and anchor ids; releaseResources stops
        // it.
        com.za.youth.ui.live_video.live_views.model.LiveConfig.StreamSetting setting = liveRoomInfo.stream;
        MicQueueManager.start(this, setting.chatRoomId, setting.anchorId);
    }

    public void refreshVideoSeats() {
        // Needs both the anchor status and a video view; otherwise nothing is sent.
        if (queenInfo != null && videoView != null) {
            videoView.onCustomEvent(roomId, queenInfo);
        }

    }

    @Override
    public void findViews() {
        super.findViews();
        contentLayout2 = find(R.id.live_content_layout);
        testPanel = find(R.id.test_pannel_view);
        giftLayout = find(R.id.gift_layout);
        headerLayout = find(R.id.live_header_layout);
        middleLayout = find(R.id.live_middle_layout);
        bottomLayout = find(R.id.live_bottom_layout);
        headerLayout.setLiveView(this);
        middleLayout.setLiveView(this);
        bottomLayout.setLiveView(this);
        bottomLayout.setLivePresenter(liveController);
        middleLayout.findViewById(R.id.live_viewer_num_layout).setOnClickListener(new ControlBarClickListener(this));
        micSeatBg = find(R.id.iv_mic_seat_bg);
        voiceMicLayout = find(R.id.live_voice_mic);
        userTypeInfo = new UserIdentityEntity(getRole(), String.valueOf(UserInfoManager.getInstance().getMemberId()));
        voiceMicLayout.setUserType(userTypeInfo);
        voiceMicLayout.setIsAnchor(isAnchor());
    }

    @Override
    public void finish() {
        if (redPacketManager != null) {
            redPacketManager.clearMessages();
            if (Looper.getMainLooper() == Looper.myLooper()) {
                redPacketManager.dismissRedPacketWindow();
            } else {
                App.mainHandler.post(new ViewUpdateRunnable(this));
            }
        }
        clearGameCache();
        GameManager.getInstance().clearUsers();
        super.finish();
    }

    @Override
    public void init() {
        super.init();
        ImManager.getInstance().checkConnection("START_LIVE_ACTIVITY");
        linkMicPresenter = new GiftListLoader(this);
        if (videoView != null) {
            //关闭预览
            videoView.setPreviewing(false);
        }
        LiveConfig config = LiveConfigStore.getLiveConfig();
        if (config != null && config.isOpenLiveShare) {
            //获取分享信息
            liveController.loadLiveShareInfo(roomId);
        }

    }

    @Override
    protected void initBaseViews() {
        super.initBaseViews();
        videoContainer = find(R.id.live_container);
        maskLayout = find(R.id.live_mask_layout);
        bottomLayout = find(R.id.live_bottom_layout);
        initMaskLayout();
        onInitExtra();
    }

    @Override
    public void initViewData() {
        super.initViewData();

        headerLayout.setAnchorId(roomId);
        middleLayout.setAnchorId(roomId);
        voiceMicLayout.setAnchorId(roomId);
        bottomLayout.setAnchorId(roomId);
        headerLayout.setAnchorUserId(roomId);

        giftController = new GiftEffectQueue(giftLayout, this);
        bottomLayout.setGiftController(giftController);
        if (isAnchor() || getRole() == 4) {
            bottomLayout.setVideoController(videoView);
            boolean beautyOn = SpUtils.getBoolean(this, "is_beauty_switch_on", true);
            videoView.setFaceBeauty(beautyOn);
        }
        if (!isAnchor()) {
            linkMicPresenter.loadGiftList();
        }
        // The value is display width / getScaleFactor(4) * 0.19, taken as dp, then converted to
        // pixels. Example: a 1080-pixel width with a factor of 2.0 gives 102.6, cast to 102 dp. A
        // result of zero or below falls back to 186 dp.
        giftTopMargin = DimensionUtils.dpToPx(getActivity(), (int) (DimensionUtils.getDisplayWidth(getContext()) / NumberFormatter.getScaleFactor(4) * 0.19f));
        if (giftTopMargin <= 0) {
            giftTopMargin = DimensionUtils.dpToPx(getActivity(), 186.0f);
        }
        bottomLayout.checkBalanceThen(new BottomLayoutListener(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelGamingTapEvent(CancelGamingTapEvent event) {
        // A zero user id means no user and is ignored.
        if (event == null || event.getUserId() == 0L) {
            // Only players already known to GameManager are changed. The flag is cleared and the
            // mask is refreshed through updateGameStatus.
            return;
        }
        GameStatusRequest user = GameManager.getInstance().findUser(event.getUserId());
        if (user != null) {
            user.isGaming = false;
            updateGameStatus(user);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(SyncFollowEvent event) {
        if (event != null && event.getUserId() == roomId) {
            headerLayout.setHasFollow(event.isFollowed());
        }
        if (event != null) {
            LiveRedPacketDialog redPacketWindow = redPacketManager.getRedPacketWindow();
            if (redPacketWindow != null) {
                RobRedPacketDialog redPacketOpenDialog = redPacketWindow.getRedPacketOpenDialog();
                if (redPacketOpenDialog != null) {
                    redPacketOpenDialog.onStatusChanged(event.isFollowed());
                }
            }
            if (redPacketDialog != null) {
                redPacketDialog.onStatusChanged(event.isFollowed());
            }
        }
    }

    @Subscribe
    public void onLiveMainQueenModeEvent(BooleanHolder event) {
        if (event == null || videoView == null) {
            return;
        }
        this.queenMode = event.isEnabled();
        videoView.muteLocalVideo(event.isEnabled());
    }

    @Subscribe
    public void onPayEvent(IntHolder5 holder) {
        if (holder.value == 2) {
            headerLayout.setAnchorUserId(roomId);
            if (!isAnchor() && linkBoardDialog instanceof ViewerLinkMenu) {
                ((ViewerLinkMenu) linkBoardDialog).setAudioEnabled(true);
            }
        }
    }


    @Subscribe
    public void onQueenHeartExchangeEvent(QueenHeartExchangeEvent event) {
        if (event != null) {
            boolean inSeat = isSeatOccupied((int) UserInfoManager.getInstance().getMemberId(), false);
            if (inSeat) {
                ApplyMemberEntity info = new ApplyMemberEntity();
                info.linkMicObjectID = "" + (int) UserInfoManager.getInstance().getMemberId();
                info.linkMicQueenScore = event.queenScore;
                info.linkMicGender = UserInfoManager.getInstance().getGender();
                if (videoView != null) {
                    videoView.updateApplyMember(info.linkMicObjectID, info);
                }
            }
            liveController.loadRoomAddition(roomId, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pausedByStop && !AppUtils.isAppInBackground()) {
            pausedByStop = false;
            if (getRole() == 1 || getRole() == 4) {
                LinkMicRequests.reportAppRunStatus(1, roomId);
            }
        }
        if (videoView != null) {
            videoView.muteAll(queenMode);
        }
        if (gameBusy) {
            refreshLiveData();
        }
        PageEvent.createViewEvent().setPageName("LiveHousePage").setSource(extraTag).setElementName("PageView").setOperType(isAnchor() ? "IsHost" : "IsAudience").setContentId(Integer.valueOf(roomId)).send();
    }

    @Override
    protected void onStop() {
        if (AppUtils.isAppInBackground()) {
            if (videoView != null && BaseLiveActivity.liveMode != 6) {
                videoView.muteAllAudio();
            }

            pausedByStop = true;
            if (getRole() == 1 || getRole() == 4) {
                LinkMicRequests.reportAppRunStatus(0, roomId);
            }
        }
        super.onStop();
    }

    @Subscribe
    public void onSyncCoinEvent(CoinBalanceEvent event) {
        if (event != null && coinDialog != null) {
            coinDialog.setCoinBalance(event.balance);
        }
    }


    @Override
    public void onLinkChanged(boolean isLinking) {
        if (videoView != null) {
            videoView.onLinkMicUpdated(isLinking);
            videoView.setFaceBeauty(!isLinking);
        }
    }

    @Override
    protected void onSeatChanged(int type) {
        super.onSeatChanged(type);
        int position = danmakuTop;
        if (danmakuTop == 0) {
            position = videoContainer.getBottom();
        }
        musicController.setDialogPosition(position, type);

    }

    @Override
    public void setLiveMode(int mode) {
        super.setLiveMode(mode);
        if (userTypeInfo != null) {
            userTypeInfo.userType = mode;
        }
    }

    /**
     * Looks up the member in the current audio queue by its id as a string and clears isUploading
     * on the first match. It then redraws the voice seats with a BatchMicRunnable posted to that
     * layout. onQueueChanged sets the flag to true when the member goes up.
     */
    public void updateUploadState(int memberId) {
        MemberList<ApplyMemberEntity> applyList = MicQueueManager.getLiveAudioQueue();
        if (applyList == null || applyList.size() <= 0 || voiceMicLayout == null) {
            return;
        }
        boolean found = false;
        for (ApplyMemberEntity entity : applyList) {
            if (entity.linkMicObjectID.equals(String.valueOf(memberId))) {
                found = true;
                entity.isUploading = false;
                break;
            }
        }
        if (found) {
            voiceMicLayout.post(new BatchMicRunnable(this, applyList));
        }
    }

    /**
     * Sets the role on the bottom bar, then starts the playing animation 800 ms later.
     */
    protected void setRoleTypeAndDelay(int type) {
        bottomLayout.setRoleType(type);
        startPlayingAnimation();
    }

    /**
     * Returns the first entry whose link id matches, or null. linkId must not be null because
     * equals is called on it.
     */
    public ApplyMemberEntity findApplyMember(String linkId) {
        if (applyList == null) {
            return null;
        }
        for (ApplyMemberEntity entity : applyList) {
            if (linkId.equals(entity.linkMicObjectID)) {
                return entity;
            }
        }
        return null;
    }

    /**
     * The anchor's own id is ignored. Other ids are refreshed only when more than 1000 ms have
     * passed since lastMicChangeTime. Example: with the stamp at t, a call at t+600 is dropped and
     * a call at t+1200 posts a ChatMessageRunnable.
     */
    public void refreshApplyMember(String linkId) {
        if (linkId.equals(String.valueOf(roomId))) {
            return;
        }
        if (voiceMicLayout != null) {
            long now = System.currentTimeMillis();
            if ((now - lastMicChangeTime) > 1000) {
                voiceMicLayout.post(new ChatMessageRunnable(this, linkId));
            }
        }
    }

    @Override
    public void onLiveStop() {
        if (GameManager.getInstance().isGameActivityOpen()) {
            gameBusy = true;
            return;
        }
        refreshLiveData();
    }

    /**
     * Only a LiveViewerActivity opens it; linkType == 1 is passed as the permission check flag.
     */
    void openViewerDialog(String anchorID, String linkMicWay, int linkType) {
        // Any other subclass does nothing here.
        if (getActivity() instanceof LiveViewerActivity) {
            LiveViewerActivity activity = ((LiveViewerActivity) getActivity());
            LinkMicPermissionCallback callback = new LinkMicPermissionCallback(this, activity, anchorID, linkMicWay, linkType);
            LivePermissionHelper.checkLivePermission(activity, callback, linkType == 1);
        }
    }

    @Override
    public void updateViewerCount(int count) {
        testPanel.addLog(new Object[]{"观众人数更新，当前为" + count + "人"});
    }

    @Override
    public void addGroupMessages(List<LiveMessageEntity> chatMessageList) {
        middleLayout.addChatMessages(chatMessageList);
        middleLayout.scrollToBottom(true);
    }

    @Override
    public void onLinkMicListChanged(List<LiveUserInfo> userList) {
        if (userList == null || userList.size() == 0) {
            return;
        }
        if (videoContainer == null) {
            return;
        }
        boolean postEvent = false;
        if (videoView != null) {
            maskLayout.resetUsers(userList);
            for (LiveUserInfo info : userList) {
                if (info.memberID == UserInfoManager.getInstance().getMemberId() && !info.isQueenOpen && queenMode) {
                    EventBusUtil.post(new BooleanHolder(false));
                }
                if (info.isQueenOpen && videoContainer.findUnit(info.memberID) == null) {
                    videoView.postRemoteView(info.memberID);
                    maskLayout.updateStatusById((long) info.memberID, 4);
                    postEvent = true;
                }
            }
            if (postEvent) {
                maskLayout.refreshLayout();
            }
        }
        // The seat redraw waits 500 ms when remote views were just requested, and runs at once
        // otherwise.
        videoContainer.postDelayed(new BatchMicRunnable(this, userList), postEvent ? 500L : 0L);
    }

    @Override
    public void showNoQueenHeartDialog(boolean fromGoLink) {
        NoQueenHeartDialog dialog = new NoQueenHeartDialog(getContext(), fromGoLink);
        dialog.setListener(new NoneWinDialogListener(this, dialog));
        dialog.show();
    }


    @Override
    public void initImChat(String groupId) {
        middleLayout.addSystemTip(roomId);
        liveController.loadGroupMessages(roomId);
        super.initImChat(groupId);
        middleLayout.postDelayed(new SwitchBackgroundTask(this), 1000L);
    }

    /**
     * A subscriber switches the video role to 1 and everyone else to 2, with the given uri.
     */
    public void updateVideoRole(boolean subscriber, String uri) {
        if (videoView != null) {
            if (subscriber) {
                videoView.changeRole(1, uri);
            } else {
                videoView.changeRole(2, uri);
            }
        }
    }

    /**
     * Sets the mic seat background width from the screen width. Integer division runs first: a
     * 1080-pixel screen gives 1080/3*2 = 720 for halfScreen and 540 otherwise. A 1000-pixel screen
     * gives 333*2 = 666.
     */
    public void adjustCameraWidth(boolean halfScreen) {
        WindowManager windowSize = (WindowManager) getSystemService(WINDOW_SERVICE);
        int screenWidth = windowSize.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams params = micSeatBg.getLayoutParams();
        if (halfScreen) {
            params.width = screenWidth / 3 * 2;
        } else {
            params.width = screenWidth / 2;
        }
        micSeatBg.setLayoutParams(params);
    }




    @Override
    public void showGiftEffect(ShareInfoEntity entity) {
        bottomLayout.setShareInfo(entity);
    }

    /**
     * Always reports the member list as changed.
     */
    public void updateGameStatus(GameStatusRequest request) {
        refreshGameState(request, true);
    }



    @Override
    public void updateCountdown(long time) {
        showInviteDialog(time);
    }


    /**
     * Updates the mask's gaming badge for one user, using the record id as a string. It then
     * redraws the voice seats from the audio apply list when that list is not empty.
     */
    public void refreshGameState(GameStatusRequest bean, boolean listChanged) {
        Log.i("rade3", "set game is playing:id：" + bean.userId + "  gameRecordID：" + bean.gameRecordID + "     isGaming:" + bean.isGaming);

        maskLayout.updateGaming(bean.userId, bean.isGaming, String.valueOf(bean.gameRecordID), listChanged);
        if (voiceMicLayout != null) {
            MemberList<ApplyMemberEntity> applyList = MicQueueManager.getAudioApplyList();
            if (applyList != null && applyList.size() > 0) {
                voiceMicLayout.updateMembers(applyList);
            }
        }
    }



    @Override
    public void onGiftPanelLoaded(GiftPanelInfo entry) {
        bottomLayout.setOuterGift(entry.outsideGift);
        bottomLayout.setCoin(entry.balance);
    }

    /**
     * A null seat list counts as 2 seats. Example: with a scale factor of 1.5 on a 1080-pixel
     * width, seatHeight is 720, and danmakuTop becomes the header height plus 720. The music
     * controller and any open evaluation popup follow the new height. seatCount stays unchanged
     * when seats is null.
     */
    public void updateSeatLayout(MemberList<VideoTile> seats) {
        int count = seats != null ? seats.size() : 2;
        seatWidth = NumberFormatter.getScaleFactor(count);
        if (videoView != null) {
            videoView.setAspectRatio(seatWidth);
        }
        seatHeight = (int) (DimensionUtils.getDisplayWidth(this) / seatWidth);
        updateDanmakuLayout(DimensionUtils.getDisplayHeight(this), seatHeight, true);
        if (seats == null) {
            initMusicController(2);
        } else {
            initMusicController(seats.size());
        }
        if (queenEvalPopup != null && queenEvalPopup.isShowing()) {
            int bottom = danmakuTop;
            if (danmakuTop == 0) {
                bottom = videoContainer.getBottom();
            }
            queenEvalPopup.showAtY(bottom);
        }
        // only refresh the video seats when their number changed
        if (seats != null) {
            if (seatCount != seats.size() && videoView != null) {
                videoView.refreshSeats(seats);
            }
            seatCount = seats.size();
        }

    }

    @Override
    public void showUserCardWithFollow(LiveRoomEntity roomEntity, boolean refresh) {
        super.showUserCardWithFollow(roomEntity, refresh);
        if (maskLayout != null) {
            HashMap<String, SpecialEffectStyleEntity> anchorSpecialEffectMap = roomEntity.anchorSpecialEffectMap;
            if (anchorSpecialEffectMap != null && anchorSpecialEffectMap.get("6") != null) {
                String commonURL = roomEntity.anchorSpecialEffectMap.get("6").commonURL;
                maskLayout.setAnchorFile(commonURL);
                if (!TextUtils.isEmpty(commonURL) && queenMode && !refresh && maskLayout != null) {
                    GameManager manager = GameManager.getInstance();
                    long memberId = UserInfoManager.getInstance().getMemberId();
                    GameStatusRequest status = manager.findUser(memberId);
                    if (status != null) {
                        updateGameStatus(status);
                    }
                    maskLayout.setQueen(memberId, true);
                }
            }
        }
    }

    @Override
    public void onLinkMicStatus(boolean showGift) {
        linkMicOn = showGift;
        handleLinkBoardRequest(showGift);
    }

    @Override
    public void showProfile(GiftPrompt profileInfo) {
        this.profileInfo = profileInfo;
        if (profileInfo != null && profileInfo.needGift) {
            showLinkApplyDialog();
        } else {
            openViewerDialog(String.valueOf(roomId), "1", 0);
        }
    }

    protected void updateDanmakuLayout(int place, int seatHeight, boolean isVideoSoft) {
        // Stops with a log line when the middle layout is not ready yet. danmakuTop then stays as
        // it was, and readers keep using the container bottom while it is zero.
        if (middleLayout == null) {
            LoggerFactory.createLogger("live").log("mDanmakuLayout has not init");
            return;
        }

        // Example: a 200-pixel header and a 720-pixel seat row give 920.
        danmakuTop = headerLayout.getHeight() + seatHeight;
    }

    @Override
    public void updateAudienceCount(int variation) {
        if (variation == 3) {
            ToastUtils.show(this, "金币不足");
            com.alibaba.android.arouter.facade.Postcard askPreviewData = ZARouter.getInstance().getARouter("/mywallet/myWalletActivity");
            askPreviewData.withString("source", "LiveGiftBoard");
            askPreviewData.navigation();
        }
        if (variation == 1) {
            showNoQueenHeartDialog(true);
        }
        if (variation == 4) {
            finish();
        }

    }


    @Override
    public void onQueueChanged(LinkMicInfoEntity data) {
        if (data == null || videoView == null) {
            return;
        }
        this.micMode = data.getAudioSeatCount();
        // true unless the event is an audio (linkType 1) mic change
        boolean videoEvent;
        // Audio events never change the video tiles. 402 for the stream's own member switches this
        // client's video role to 2; for others it mutes that member's remote audio. 401 unmutes
        // it. The object id must parse as an int.
        if (data.eventMember != null && data.eventMember.linkType == 1) {
            int uid = Integer.parseInt(data.eventMember.linkMicObjectID);
            if (data.evenType == 402) {
                if (data.eventMember.linkMicObjectID.equals(liveRoomInfo.stream.memberId)) {
                    updateVideoRole(false, null);
                } else if (videoView != null) {
                    videoView.muteRemoteAudio(uid, true);
                }
            } else if (data.evenType == 401) {
                videoView.muteRemoteAudio(uid, false);
            }
            // A new audio member is marked uploading and the time is stamped, so
            // refreshApplyMember holds back for 1000 ms. updateUploadState later clears the mark.
            if (data.evenType == 401 && !data.eventMember.linkMicObjectID.equals(liveRoomInfo.stream.memberId) && data.audioList != null) {
                for (ApplyMemberEntity item : data.audioList) {
                    if (item.linkMicObjectID.equals((data.eventMember.linkMicObjectID))) {
                        item.isUploading = true;
                        lastMicChangeTime = System.currentTimeMillis();
                        break;
                    }
                }
            }
            videoEvent = false;
        } else {
            videoEvent = true;
        }
        //更新音频麦位
        voiceMicLayout.setMicCount(micMode);
        // With zero audio seats, the member list is not pushed, and the seat count alone decides
        // what is drawn.
        if (micMode != 0) {
            voiceMicLayout.updateMembers(data.getSortedAudioList());

        }
        if (linkBoardDialog != null) {
            linkBoardDialog.updateAudioLayout(micMode);
        }
        // Must be stored before countLinkingMembers, which counts this field.
        this.applyList = data.list;
        bottomLayout.invalidateApplyMember();
        //更新视频麦位
        seatList.clear();
        // seatList was just cleared and is refilled below with the ids of linking members; gift
        // messages check receivers against it. The gift margin is reset to the resource value
        // here, and only the three-member case overrides it.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) giftLayout.getLayoutParams();
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.live_gift_margin_top);

        int count = countLinkingMembers();
        Log.i("rade4", "-------------------->live activity onMicChange     type:" + data.evenType);
        LiveUserInfo userInfo = null;
        // A video 401 event builds the arriving member's info for a mask. A 402 event removes the
        // leaving member's mask right away.
        if (data.eventMember != null && videoEvent) {
            if (data.evenType == 401) {
                userInfo = new LiveUserInfo();
                userInfo.anchor = false;
                userInfo.avatarURL = data.eventMember.linkMicAvatarURL;
                userInfo.gender = data.eventMember.linkMicGender;
                userInfo.memberID = Integer.valueOf(data.eventMember.linkMicObjectID);
                userInfo.nickname = data.eventMember.linkMicName;
            } else if (data.evenType == 402) {
                maskLayout.removeUser(Long.parseLong(data.eventMember.linkMicObjectID));
            }
        }
        // Zero or one linking member uses the fixed two-tile videoTiles layout, with the linking
        // member, if any, in tile 1.
        if (count <= 1) {
            // Status 3 is the starting value, but every path below either replaces it or keeps it
            // only for a 401 on a tile whose status is already 3, 4 or 5.
            int maskStatus = 3;
            getCpWidget().setExpanded(true);
            adjustCameraWidth(false);
            maskLayout.setMaskCount(2);
            updateSeatLayout(data.linkMicSeats);
            // hostFound starts true for the anchor. It also becomes true when the local member
            // appears in the list before the first linking entry, because the loop stops at that
            // entry. Only the first linking member takes tile 1.
            boolean hostFound = isAnchor();
            ArrayList<String> avatarList = new ArrayList<>();
            boolean inviteMember = false, other = false;
            if (data.list != null) {
                for (ApplyMemberEntity applyMember : data.list) {
                    if (applyMember.isLinking) {
                        inviteMember = true;
                        seatList.add(Integer.valueOf(applyMember.linkMicObjectID));
                        bottomLayout.setApplyMemberEntity(applyMember);
                        videoTiles.get(1).uid = Integer.valueOf(applyMember.linkMicObjectID);
                        avatarList.add(applyMember.linkMicAvatarURL);
                        break;
                    }
                    if (Long.parseLong(applyMember.linkMicObjectID) == UserInfoManager.getInstance().getMemberId()) {
                        hostFound = true;
                    }
                }
            }
            // Example: a video event with hostFound set and a non-empty list gives 2; an audio
            // event, or an empty list, gives 0.
            int listStatus = videoEvent && hostFound && (data.list != null && data.list.size() > 0) ? 2 : 0;
            if (data.audioList != null) {
                for (ApplyMemberEntity applyMember : data.audioList) {
                    if (applyMember.isLinking) {
                        other = true;
                        bottomLayout.setApplyMemberEntity(applyMember);
                    }
                }
            }
            // In this branch the avatar list holds zero or one entry.
            LiveRoomLinkMicEvent eventBean = new LiveRoomLinkMicEvent(roomId, avatarList.size(), avatarList);
            EventBus.getDefault().post(eventBean);

            boolean updateStatus;
            // Example: a video 401 whose tile-1 member has mask status 0 sets status 1. If the
            // status is already 3, it is kept and written again. A video 402 while a member is
            // still linking leaves the status untouched. With nobody linking, tile 1 is cleared to
            // uid 0.
            if (!inviteMember) {
                videoTiles.get(1).uid = 0;
                maskStatus = listStatus;
                updateStatus = true;
            } else if (videoEvent) {
                int status = maskLayout.getCurrentStatus(videoTiles.get(1).uid);
                if (data.evenType == 401 && status != 3 && status != 5 && status != 4) {
                    updateStatus = true;
                    maskStatus = 1;
                } else if (data.evenType == 401) {
                    updateStatus = true;
                } else {
                    maskStatus = listStatus;
                    updateStatus = false;
                }
            } else {
                maskStatus = listStatus;
                updateStatus = true;
            }
            // Clears the bottom bar's member only when no one is linking on video or audio.
            if (!inviteMember && !other) {
                bottomLayout.setApplyMemberEntity(null);
            }

            // Pushes the two fixed tiles with the snapshot's sequence number.
            if (videoView != null) {
                // videoTiles must already carry the updated tile-1 uid at this point, so the uid
                // writes above have to come first.
                videoView.updateSeats(videoTiles, data.seq, true, true);
            }
            if (videoEvent && userInfo != null) {
                maskLayout.updateUserInfo(1, userInfo, false);
            }
            // The apply list goes to the mask layout before the tile-1 status is written.
            maskLayout.setApplyList(data.list);
            if (videoEvent) {
                if (updateStatus) {
                    maskLayout.updateStatusByIndex(1, maskStatus);
                } else if (count == 0) {
                    maskLayout.updateStatusByIndex(1, 0);
                }
            }

        } else {
            // In the multi-seat layout, the event member's mask is updated by id. A 401 for a
            // member with no mask (negative status) adds one from userInfo. A status other than 3,
            // 4 or 5 becomes 1, a member already in one of those keeps 3, and every other event
            // writes 3.
            if (data.eventMember != null) {
                int status;
                if (data.evenType == 401) {
                    int current = maskLayout.getCurrentStatus(Long.parseLong(data.eventMember.linkMicObjectID));
                    if (current < 0 && userInfo != null) {
                        maskLayout.addMask(userInfo, false);
                    }
                    if (current != 3 && current != 5 && current != 4) {
                        status = 1;
                    } else {
                        status = 3;
                    }
                } else {
                    status = 3;
                }
                maskLayout.updateStatusById(Long.parseLong(data.eventMember.linkMicObjectID), status);
            }


            getCpWidget().setExpanded(false);
            // Two linking members widen the seat background to two thirds of the screen; three or
            // more use half.
            adjustCameraWidth(count == 2);
            // The seat list from the snapshot decides the mask count when present; otherwise the
            // linking count does.
            maskLayout.setMaskCount(data.linkMicSeats != null ? data.linkMicSeats.size() : count);
            updateSeatLayout(data.linkMicSeats);

            if (videoView != null) {
                videoView.updateSeats(data.linkMicSeats, data.seq, true, true);
            }

            ArrayList<String> avatarList = new ArrayList<>();
            if (data.list != null) {
                for (ApplyMemberEntity applyMember : data.list) {
                    if (applyMember.isLinking) {
                        bottomLayout.setApplyMemberEntity(applyMember);
                        seatList.add(Integer.valueOf(applyMember.linkMicObjectID));
                        avatarList.add(applyMember.linkMicAvatarURL);
                    }
                }
            }
            if (data.audioList != null) {
                for (ApplyMemberEntity applyMember : data.audioList) {
                    if (applyMember.isLinking) {
                        bottomLayout.setApplyMemberEntity(applyMember);
                    }
                }
            }
            // This event always reports a count of 2, whatever the avatar list holds.
            LiveRoomLinkMicEvent eventBean = new LiveRoomLinkMicEvent(roomId, 2, avatarList);
            EventBus.getDefault().post(eventBean);
            // Exactly three linking members move the gift layout down to giftTopMargin.
            if (count == 3) {
                params.topMargin = giftTopMargin;
            }


        }
        giftLayout.setLayoutParams(params);
        ViewGroup.LayoutParams layoutParams = liveFrame.getLayoutParams();
        // The live frame is one seat row tall plus 8 dp.
        layoutParams.height = seatHeight + DimensionUtils.dpToPx(this, 8.0f);
        liveFrame.setLayoutParams(layoutParams);
        List<LiveUserInfo> users = buildApplyList(data.anchorInfo, data.list, data.audioList);

        // An empty member list returns before GameManager is cleared, so the previous players stay
        // registered.
        if (users == null || users.size() == 0) {
            return;
        }
        // Players are registered again from scratch. Only members with a non-empty record id that
        // parses above zero are marked as gaming.
        GameManager.getInstance().clearUsers();
        long record;

        for (LiveUserInfo user : users) {
            if (!TextUtils.isEmpty(user.gameRecordID)) {
                record = Long.parseLong(user.gameRecordID);
            } else {
                record = 0;
            }
            if (record > 0) {
                Log.i("rade3", "updateStatus---id:" + user.memberID);
                updateGameRecord(true, user.memberID, record);
            }
        }
    }

    /**
     * A forced variant of updateSeatLayout. It ignores null and always refreshes the video seats
     * with sequence 1 and stores the count. Three seats widen the background to two thirds of the
     * screen. Example: 3 seats on a 1080-pixel screen give a 720-pixel background.
     */
    public void updateSeatCount(MemberList<VideoTile> seats) {
        if (seats == null) {
            return;
        }
        int count = seats.size();
        getCpWidget().setExpanded(false);
        adjustCameraWidth(count == 3);
        seatWidth = NumberFormatter.getScaleFactor(count);
        maskLayout.setMaskCount(count);
        if (videoView != null) {
            videoView.setAspectRatio(seatWidth);
        }
        seatHeight = (int) (DimensionUtils.getDisplayWidth(this) / seatWidth);
        updateDanmakuLayout(DimensionUtils.getDisplayHeight(this), seatHeight, true);
        initMusicController(count);
        if (queenEvalPopup != null && queenEvalPopup.isShowing()) {
            int bottom = danmakuTop;
            if (danmakuTop == 0) {
                bottom = videoContainer.getBottom();
            }
            queenEvalPopup.showAtY(bottom);
        }
        seatCount = count;
        if (videoView != null) {
            videoView.updateSeats(seats, 1, true, true);
        }
        ViewGroup.LayoutParams layoutParams = liveFrame.getLayoutParams();
        layoutParams.height = seatHeight + DimensionUtils.dpToPx(this, 8.0f);
        liveFrame.setLayoutParams(layoutParams);
    }

    @Override
    protected void onImMessage(MessageEnvelope message) {
        TestPanelView.record("收到通知消息:" + message.content + "   " + message.code);
        testPanel.addLog(new Object[]{"收到通知消息:" + message.content + "   " + message.code});
        int code = message.code;
        if (code <= ILiveMsgType.LIVE_GAME_OBJECT_NOT_IN_LIVE_ROOM && code >= ILiveMsgType.SEND_GAME_INVITER) {
            Log.i("rade3", "收到游戏通知消息:" + message.content + "   " + message.code);
        }
        // Only read by the LIVE_MIC branch, for its test toast.
        String tip = "";
        switch (message.code) {
            // The anchor's fashion file replaces the anchor mask file; any other member's file is
            // updated on that member's mask.
            case ILiveMsgType.UPDATE_USER_FASHION: {
                UserFashionUpdateMsg fashionMsg = message.getContentEntity(UserFashionUpdateMsg.class);
                if (fashionMsg != null) {
                    long memberID = fashionMsg.memberID;
                    if (memberID == roomId) {
                        maskLayout.setAnchorFile(fashionMsg.fashionFile);
                    } else {
                        maskLayout.updateFashionFile(memberID, fashionMsg.fashionFile, true);
                    }
                }
                break;
            }
            // Stores the start message and shows the dialog to non-players. Each player's mask
            // gets their fashion, and the matching audio apply entries get the record id. Each
            // player is marked as gaming before the chat line is added.
            case ILiveMsgType.GAME_START: {
                GameStartEntityNotifyMsg startMsg = message.getContentEntity(GameStartEntityNotifyMsg.class);
                if (startMsg != null) {
                    pendingGameStart = startMsg;
                    showGameStartDialog(startMsg);
                    ArrayList<GamePlayerEntity> players = flattenPlayers(startMsg.groupList);
                    for (int i = 0; i < players.size(); i++) {
                        GamePlayerEntity player = players.get(i);
                        maskLayout.updateFashionFile(player.objectID, player.fashionFile, false);
                        for (ApplyMemberEntity entity : MicQueueManager.getAudioApplyList()) {
                            if (player.objectID == Long.parseLong(entity.linkMicObjectID)) {
                                entity.gameRecordID = String.valueOf(startMsg.gameRecordID);
                            }
                        }
                        updateGameRecord(true, player.objectID, startMsg.gameRecordID);
                    }
                    middleLayout.addChatMessage(startMsg.getLiveMessage());
                    refreshLiveLayout();
                }
                break;
            }
            // The game dialog is closed only when it belongs to the record that ended. Every
            // player is then marked as not gaming under that record.
            case ILiveMsgType.GAME_END: {
                GameEndEntity endMsg = message.getContentEntity(GameEndEntity.class);
                if (endMsg != null) {
                    if (gameDialog != null && endMsg.gameRecordID == gameDialog.getGameRecordId()) {
                        dismissGameDialog();
                    }
                    ArrayList<GamePlayerEntity> players = flattenPlayers(endMsg.groupList);
                    for (int i = 0; i < players.size(); i++) {
                        updateGameRecord(false, players.get(i).objectID, endMsg.gameRecordID);
                    }
                    middleLayout.addChatMessage(endMsg.getLiveMessage());
                    refreshLiveLayout();
                }
                break;
            }
            // Only players known to GameManager are changed.
            case ILiveMsgType.LIVE_GAME_LEAVE: {
                GameLeaveEntity leaveMsg = message.getContentEntity(GameLeaveEntity.class);
                if (leaveMsg != null) {
                    GameStatusRequest status = GameManager.getInstance().findUser(leaveMsg.objectID);
                    if (status != null) {
                        status.isGaming = false;
                        updateGameStatus(status);
                    }
                }
                break;
            }
            // Adds the entering viewers, logs their number, and refreshes the viewer list.
            case ILiveMsgType.LIVE_ENTER_MSG: {
                List listEntity = (List) message.getListEntity(new EnterMsgListToken(this).getType());
                middleLayout.addViewers(listEntity, true);
                testPanel.addLog(Integer.valueOf(message.code), "观众进来，进来人数：" + listEntity.size());
                middleLayout.refreshViewers();
                break;
            }
            case ILiveMsgType.LIVE_PRAISE_MSG: {
                LivePraiseMsg praiseMsg = message.getContentEntity(LivePraiseMsg.class);
                middleLayout.onChatMessage(praiseMsg.getLiveMessage());
                break;
            }
            // A missing giftName falls back to name. Gift id 9999 sent to the local member adds
            // its count to the meteor balance, but only while the gift dialog exists. The sender's
            // own gifts skip the effect queue unless they are link-mic or game gifts.
            case ILiveMsgType.LIVE_GIFT_MSG: {
                LiveGiftMsg gift = message.getContentEntity(LiveGiftMsg.class);
                if (gift.giftName == null) {
                    gift.giftName = gift.name;
                }
                if (gift.giftID == 9999 && gift.receiverID == UserInfoManager.getInstance().getMemberId()) {
                    LiveBottomLayout bottom = bottomLayout;
                    if (bottom != null) {
                        GiftDialog giftDialog = bottom.giftDialog;
                        if (giftDialog != null) {
                            giftDialog.updateGiftCount(bottom.getMeteorBalance() + gift.count);
                            LiveBottomLayout bottom2 = bottomLayout;
                            bottom2.setMyMeteorBalance(bottom2.getMeteorBalance() + gift.count);
                        }
                    }
                }
                if (gift.senderID != UserInfoManager.getInstance().getMemberId() || gift.isLinkMicGift || gift.isGameGift) {
                    GiftInfo giftInfo = GiftInfoConverter.convert(gift);
                    giftInfo.setSlot(gift.effect);
                    giftInfo.setRank(gift.effectSecond);
                    giftController.addGift(giftInfo);
                    // Special-effect gifts also refresh the gift board and go into the gift panel.
                    // The panel entry carries seatList as text and whether the receiver is in
                    // seatList. The box icon is included only for the sender's own gift.
                    if (com.za.youth.ui.live_video.entity.GiftInfo.isSpecialEffect(gift.effect)) {
                        bottomLayout.refreshGiftBoard();
                        String boxIcon = gift.senderID == UserInfoManager.getInstance().getMemberId() ? gift.boxIconURL : "";
                        liveController.getGiftPanel().add(gift.giftID, gift.giftName, gift.effect,
                                gift.iconMiddle, gift.senderName, gift.receiverName, "" + seatList,
                                "" + gift.receiverID, seatList.contains(gift.receiverID), true,
                                false, true, System.currentTimeMillis(), gift.giftTopAnnouncement,
                                gift.giftTopAnnouncementButton, boxIcon, gift.resourceID);
                    }
                }
                middleLayout.addChatMessage(gift.getLiveMessage());
                refreshLiveLayout();
                break;
            }
            case ILiveMsgType.LIVE_ATTENTION_MSG: {
                LiveAttentionMsg attentionMsg = message.getContentEntity(LiveAttentionMsg.class);
                middleLayout.addChatMessage(attentionMsg.getLiveMessage());
                refreshLiveLayout();
                break;
            }
            // Only the anchor shows link requests in the chat.
            case ILiveMsgType.LINK_MIC_APPLY_MSG:
                if (isAnchor()) {
                    LinkMicApplyMsg applyMsg = message.getContentEntity(LinkMicApplyMsg.class);
                    middleLayout.addChatMessage(applyMsg.getLiveMessage());
                    refreshLiveLayout();
                }
                break;
            case ILiveMsgType.LINK_MIC_UP_MSG: {
                LinkMicUpTipsMsg upTipsMsg = message.getContentEntity(LinkMicUpTipsMsg.class);
                middleLayout.addChatMessage(upTipsMsg.getLiveMessage());
                refreshLiveLayout();
                break;
            }
            // Besides the chat line, the mask at index 1 is reset to status 0.
            case ILiveMsgType.LINK_MIC_DOWN_MSG: {
                LinkMicDownTipsMsg downTipsMsg = message.getContentEntity(LinkMicDownTipsMsg.class);
                middleLayout.addChatMessage(downTipsMsg.getLiveMessage());
                refreshLiveLayout();
                maskLayout.updateStatusByIndex(1, 0);
                break;
            }
            // A guard message also refreshes the anchor's user info in the header.
            case ILiveMsgType.LIVE_GUARD_MSG: {
                LiveGuardMsg guardMsg = message.getContentEntity(LiveGuardMsg.class);
                middleLayout.addChatMessage(guardMsg.getLiveMessage());
                refreshLiveLayout();
                headerLayout.setAnchorUserId(roomId);
                break;
            }
            case ILiveMsgType.LINK_MIC_INVITE_MSG: {
                LinkMicInviteMsg inviteMsg = message.getContentEntity(LinkMicInviteMsg.class);
                middleLayout.addChatMessage(inviteMsg.getLiveMessage());
                refreshLiveLayout();
                break;
            }
            // Ignored while the app is in the background, apart from a test log line. Example:
            // linkType 0 with 3 seats fills mask index 2 with the member and status 1. A member
            // other than the local one then makes the video use 3 seats through updateSeatCount.
            case ILiveMsgType.LINK_MIC_AGREE_MSG: {
                LinkMicAgreeMsg agreeMsg = message.getContentEntity(LinkMicAgreeMsg.class);
                testPanel.addLog(Integer.valueOf(message.code),
                        "主播同意连麦：" + agreeMsg.linkMicName + "(ID:" + agreeMsg.linkMicObjectID + ")");
                if (!AppUtils.isAppInBackground()) {
                    if (agreeMsg.linkType == 0 && agreeMsg.linkMicSeats.size() - 1 > 0) {
                        LiveUserInfo user = new LiveUserInfo();
                        user.memberID = Integer.parseInt(agreeMsg.linkMicObjectID);
                        user.anchor = false;
                        user.nickname = agreeMsg.linkMicName;
                        user.avatarURL = agreeMsg.linkMicAvatarURL;
                        user.fashionFile = agreeMsg.fashionFile;
                        maskLayout.updateInfoAndStatus(agreeMsg.linkMicSeats.size() - 1, user, true, 1);
                    }
                    // For the local member, videoTiles at index linkMicSeats.size() is filled only
                    // if that tile exists, and updateSeatCount is skipped.
                    if (agreeMsg.linkMicObjectID.equals(liveRoomInfo.stream.memberId)) {
                        // With the default two tiles, this write happens only when linkMicSeats
                        // holds fewer than 2 entries.
                        if (videoTiles.size() > agreeMsg.linkMicSeats.size()) {
                            videoTiles.get(agreeMsg.linkMicSeats.size()).uid = Integer.valueOf(agreeMsg.linkMicObjectID);
                        }
                        onLinkAgreeTip(agreeMsg);
                        break;
                    }
                    if (agreeMsg.linkType == 0 && agreeMsg.linkMicSeats.size() > 2) {
                        updateSeatCount(agreeMsg.linkMicSeats);
                    }
                    break;
                }
                testPanel.addLog(new Object[]{"很遗憾，副主播在后台..."});
                break;
            }
            // Acts only on the end of this room's anchor. The anchor sees the admin toast only
            // while not paused. A paused screen records the end in gameBusy and mutes audio, and
            // onResume leaves the room later; otherwise the room is left now.
            case ILiveMsgType.LIVE_END_MSG: {
                LinkMicEndMsg endMsg = message.getContentEntity(LinkMicEndMsg.class);
                if (String.valueOf(liveRoomInfo.stream.anchorId).equals(endMsg.anchorID)) {
                    linkEnded = true;
                    if (isAnchor() && !isPaused && endMsg.closeWay == LinkMicEndMsg.ADMIN_END_LIVE) {
                        ToastUtils.show(this, R.string.end_live_by_admin);
                    }
                    if (isPaused) {
                        gameBusy = true;
                        if (videoView != null) {
                            videoView.muteAllAudio();
                        }
                        break;
                    }
                    gameBusy = false;
                    refreshLiveData();
                }
                break;
            }
            // Roles 1 and 4 update their own queen button when the message is about the stream
            // member. Opening queen mode refreshes that member's game badge before the mask is
            // set, so the badge is not lost.
            case ILiveMsgType.LIVE_QUEEN_MSG: {
                LiveQueenMsg queenMsg = message.getContentEntity(LiveQueenMsg.class);
                int role = getRole();
                if ((role == 1 || role == 4) && liveRoomInfo.stream.memberId.equals(queenMsg.memberID)) {
                    bottomLayout.setQueenMode(queenMsg.isQueenOpen);
                }
                if (maskLayout != null) {
                    if (queenMsg.isQueenOpen) {
                        GameStatusRequest status = GameManager.getInstance().findUser(Long.parseLong(queenMsg.memberID));
                        if (status != null) {
                            updateGameStatus(status);
                        }
                    }
                    maskLayout.setQueen(Long.parseLong(queenMsg.memberID), queenMsg.isQueenOpen, queenMsg.fashionFile);
                }
                break;
            }
            // Removes the departed viewers and logs their number.
            case ILiveMsgType.LIVE_VIEWER_QUIT: {
                List listEntity = (List) message.getListEntity(new QuitMsgListToken(this).getType());
                middleLayout.removeQuitViewers(listEntity);
                testPanel.addLog(Integer.valueOf(message.code), "观众已离开，离开人数：" + listEntity.size() + "   ");
                break;
            }
            // Applies the new viewer order from the message.
            case ILiveMsgType.LIVE_VIEWER_ORDER: {
                List listEntity = (List) message.getListEntity(new OrderMsgListToken(this).getType());
                middleLayout.reorderViewers(listEntity);
                testPanel.addLog(Integer.valueOf(message.code), "对观众进行重新排序,排序人数:" + listEntity.size() + "   ");
                break;
            }
            // Only the local member's ban is handled. It adds the chat line and marks the start
            // info as banned with its type. A viewer in mode 3 or 5 also cancels their link, with
            // the room id as both ids.
            case ILiveMsgType.LIVE_STOP_SAY: {
                LiveStopSayMsg stopSayMsg = message.getContentEntity(LiveStopSayMsg.class);
                if (stopSayMsg.memberID == UserInfoManager.getInstance().getMemberId()) {
                    middleLayout.addChatMessage(stopSayMsg.getLiveMessage());
                    refreshLiveLayout();
                    LiveEnterInfo startInfo = liveRoomInfo.startInfo;
                    startInfo.isStopSay = true;
                    startInfo.stopSayType = String.valueOf(stopSayMsg.stopSayType);
                    if (!isAnchor()) {
                        int mode = BaseLiveActivity.liveMode;
                        if (mode == 3 || mode == 5) {
                            String anchorId = String.valueOf(roomId);
                            LinkMicRequests.cancelLinkMic(anchorId, anchorId, false, micState);
                        }
                    }
                }
                break;
            }
            // Only changes to the anchor's charm are added to the header.
            case ILiveMsgType.LIVE_GLAMOUR_VALUE: {
                LiveGlamourMsg glamourMsg = message.getContentEntity(LiveGlamourMsg.class);
                if (glamourMsg.memberID == roomId) {
                    headerLayout.addCharmValue(glamourMsg.changeCount);
                    testPanel.addLog(new Object[]{"收到魅力值:" + glamourMsg.changeCount + "   "});
                }
                break;
            }
            // The test log labels 401 as going up, 402 as going down, 400 as a link request and
            // 403 as its cancel. Up updates the member's seat data. Down for the local member
            // resets its link state and turns off local video when isMe. Requests are shown to the
            // anchor only.
            case ILiveMsgType.LIVE_MIC: {
                LinkMicInfoEntity micInfo = message.getContentEntity(LinkMicInfoEntity.class);
                if (micInfo != null) {
                    ApplyMemberEntity eventMember = micInfo.eventMember;
                    if (eventMember != null) {
                        int evenType = micInfo.evenType;
                        if (evenType == 401) {
                            testPanel.addLog(Integer.valueOf(message.code), micInfo.eventMember + "：上麦   " + message.content);
                            middleLayout.addChatMessage(micInfo.eventMember.getLiveMessage(ILiveMsgType.LINK_MIC_UP_MSG));
                            refreshLiveLayout();
                            updateSeatMember(micInfo.eventMember);
                            tip = ",为上麦消息";
                        } else if (evenType == 402) {
                            if (videoView != null
                                    && eventMember.linkMicObjectID.equals(String.valueOf(UserInfoManager.getInstance().getMemberId()))) {
                                videoView.onLinkMicAgree(null, 2, "", 2);
                            }
                            testPanel.addLog(Integer.valueOf(message.code), micInfo.eventMember + "：下麦   " + message.content);
                            middleLayout.addChatMessage(micInfo.eventMember.getLiveMessage(ILiveMsgType.LINK_MIC_DOWN_MSG));
                            refreshLiveLayout();
                            if (micInfo.eventMember.isMe()) {
                                if (videoView != null) {
                                    videoView.toggleLocalVideo(false);
                                }
                            }
                            tip = ",为下麦消息";
                        } else if (evenType == 400) {
                            testPanel.addLog(Integer.valueOf(message.code), micInfo.eventMember + "：申请连麦   " + message.content);
                            if (isAnchor()) {
                                middleLayout.addChatMessage(micInfo.eventMember.getLiveMessage(ILiveMsgType.LINK_MIC_APPLY_MSG));
                                refreshLiveLayout();
                                tip = ",为申请连麦消息";
                            }
                        } else if (evenType == 403) {
                            testPanel.addLog(Integer.valueOf(message.code), micInfo.eventMember + "：取消申请连麦   " + message.content);
                            tip = ",为取消申请连麦消息";
                        }
                        if (TestPanelView.isTestEnabled()) {
                            ToastUtils.show(getContext(), "1018消息来了" + tip);
                        }
                    }
                }
                break;
            }
            // Only the anchor or a seated member produces a chat line.
            case ILiveMsgType.ANCHOR_SWITCH_BACKGROUND: {
                LiveSwitchBackGroundMsg switchMsg = message.getContentEntity(LiveSwitchBackGroundMsg.class);
                long memberID = switchMsg.memberID;
                if (memberID != roomId && !isSeatOccupied((int) memberID, false)) {
                    break;
                }
                middleLayout.addChatMessage(switchMsg.getLiveMessage());
                refreshLiveLayout();
                break;
            }
            case ILiveMsgType.SYSTEM_NOTICE: {
                SystemNoticeEntity noticeMsg = message.getContentEntity(SystemNoticeEntity.class);
                middleLayout.addChatMessage(noticeMsg.getLiveMessage());
                refreshLiveLayout();
                break;
            }
            // Only the local member is affected, and only when the anchor status is loaded. Type 0
            // turns link-mic off and type 1 turns it on.
            case ILiveMsgType.QUEEN_HEART_NOTICE: {
                ObjectTypeEntity typeMsg = message.getContentEntity(ObjectTypeEntity.class);
                if (typeMsg.objectID == UserInfoManager.getInstance().getMemberId()) {
                    if (typeMsg.type == 0) {
                        AnchorInfo info = queenInfo;
                        if (info != null) {
                            info.canLinkMic = false;
                            break;
                        }
                    }
                    if (typeMsg.type == 1) {
                        AnchorInfo info = queenInfo;
                        if (info != null) {
                            info.canLinkMic = true;
                        }
                    }
                }
                break;
            }
            case ILiveMsgType.LIVE_SUCCEED_INVITE_LINK_MIC: {
                LiveDirectInviteMsg directInviteMsg = message.getContentEntity(LiveDirectInviteMsg.class);
                if (directInviteMsg != null) {
                    middleLayout.addChatMessage(directInviteMsg.getLiveMessage());
                    refreshLiveLayout();
                }
                break;
            }
            case ILiveMsgType.LIVE_SUPER_MANAGER_SAY: {
                SuperManagerMsgEntity managerMsg = message.getContentEntity(SuperManagerMsgEntity.class);
                if (managerMsg.isReceived(UserInfoManager.getInstance().getMemberId())) {
                    middleLayout.addChatMessage(managerMsg.getLiveMessage());
                    refreshLiveLayout();
                }
                break;
            }
            // Only the anchor sees it. The popup is reused, closed if it is open, and shown again
            // at danmakuTop, or at the container bottom while danmakuTop is zero.
            case ILiveMsgType.LIVE_QUEEN_HEART_EVALUATE:
                if (isAnchor()) {
                    LiveQueenHeartEvaluateMsg evaluateMsg = message.getContentEntity(LiveQueenHeartEvaluateMsg.class);
                    if (evaluateMsg == null) {
                        return;
                    }
                    if (queenEvalPopup == null) {
                        queenEvalPopup = new QueenHeartEffectWindow(this);
                    }
                    if (queenEvalPopup.isShowing()) {
                        queenEvalPopup.dismiss();
                    }
                    queenEvalPopup.setEvaluateMsg(evaluateMsg);
                    View decorView = getWindow().getDecorView();
                    queenEvalPopup.showAt(decorView, danmakuTop == 0 ? videoContainer.getBottom() : danmakuTop);
                    queenEvalPopup.adjustPosition(danmakuTop == 0 ? videoContainer.getBottom() : danmakuTop);
                }
                break;
            // The invite is parsed for everyone but shown only to the anchor.
            case ILiveMsgType.LIVE_TYPE_INVITE: {
                LiveInviteMsg liveInviteMsg = message.getContentEntity(LiveInviteMsg.class);
                if (isAnchor()) {
                    middleLayout.showInvite(liveInviteMsg);
                }
                break;
            }
            // Shows the day rank text in the header.
            case ILiveMsgType.LIVE_TYPE_DAY_RANK: {
                LiveDayRankMsg rankMsg = message.getContentEntity(LiveDayRankMsg.class);
                headerLayout.setDayBoardText(rankMsg.rankInfo);
                break;
            }
            default:
                super.onImMessage(message);
                break;
        }
    }

    /**
     * Updates a known player's gaming flag and record id. A new player is added to GameManager and
     * then looked up again, so the mask badge is refreshed in both cases.
     */
    protected void updateGameRecord(boolean gaming, long playerId, long recordId) {
        GameManager client = GameManager.getInstance();
        GameStatusRequest bean = client.findUser(playerId);

        if (bean != null) {
            bean.isGaming = gaming;
            bean.gameRecordID = recordId;
            updateGameStatus(bean);
        } else {
            client.addPlayerEntry(new GameStatusRequest(gaming, playerId, recordId));
            bean = client.findUser(playerId);
            if (bean != null) {
                updateGameStatus(bean);
            }
        }

    }

    /**
     * Returns as soon as the local member is among the players, so players never see the dialog.
     * Example: three players without the local member reach count 3 at the last index, and the
     * dialog is shown once. An empty player list shows nothing. The dialog is already on screen
     * before the two captains are checked.
     */
    void showGameStartDialog(GameStartEntityNotifyMsg bean) {
        if (bean == null) {
            return;
        }
        ArrayList<GamePlayerEntity> players = flattenPlayers(bean.groupList);
        int count = 0;
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).objectID == UserInfoManager.getInstance().getMemberId()) {
                return;
            }
            count++;
            if (count != players.size()) {
                continue;
            }
            gameDialogShowing = true;
            if (gameDialog == null) {
                gameDialog = new GamingTipsDialog(this);
            }
            gameDialog.dismiss();
            gameDialog.showAtLocation(bottomLayout, Gravity.NO_GRAVITY, 0, 0);
            gameDialog.setGameRecordId(bean.gameRecordID);

            GamePlayerEntity user1 = bean.getGameCaptain(true);
            GamePlayerEntity user2 = bean.getGameCaptain(false);

            if (user1 == null || user2 == null) {
                return;
            }
            gameDialog.setPlayerInfo(user1.avatarURL, user2.avatarURL, user1.nickname, user2.nickname, bean.title);
            gameDialog.setCloseListener(new DialogCloseListener(this));
            break;
        }
    }



    @Override
    public void onFollowSucceeded(int micId, boolean evict) {
        if (micId == roomId) {
            headerLayout.setHasFollow(true);
        }
        if (evict) {
            finish();
        }

    }

    /**
     * A null member is ignored; otherwise the video view gets that member's state by link id.
     */
    public void updateSeatMember(ApplyMemberEntity state) {
        if (state == null) {
            return;
        }
        if (videoView != null) {
            videoView.updateApplyMember(state.linkMicObjectID, state);
        }
    }


    /**
     * Called when the agreed member is the local one, after its tile uid is set; it does nothing
     * here.
     */
    public void onLinkAgreeTip(LinkMicAgreeMsg msg) {
    }


    /**
     * Called last in initBaseViews, after the masks are filled.
     */
    public void onInitExtra() {

    }

    @Override
    public LiveActivity getActivity() {
        return this;
    }

    @Override
    public void onGiftPanelFail(String groupId, String room) {

    }

    @Override
    public void onSelected(int position) {

    }

    @Override
    public void onRemoved(int position) {

    }

    @Override
    public void onUpdated(int position) {

    }


}
