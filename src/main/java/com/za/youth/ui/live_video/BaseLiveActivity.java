package com.za.youth.ui.live_video;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gyf.barlibrary.ImmersionBar;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.ToolLibManager;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.event.BlockEvent;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.GameEndHolder;
import com.za.youth.event.KtvQueueEmptyEvent;
import com.za.youth.event.LiveGiftHolder;
import com.za.youth.event.KtvSongFailEvent;
import com.za.youth.event.KtvSongPlayEvent;
import com.za.youth.event.IntHolder14;
import com.za.youth.framework.info.ClientInfo;
import com.za.youth.live.switching.LiveSwitchPresenter;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.email_chat.entity.MessageEntity;
import com.za.youth.ui.h5list.H5UrlKeys;
import com.za.youth.ui.h5list.H5UrlListManager;
import com.za.youth.ui.live_game.GameManager;
import com.za.youth.ui.live_video.business.LiveActivity;
import com.za.youth.ui.live_video.business.gift.live_gift_annunciation.GiftBannerManager;
import com.za.youth.ui.live_video.business.link_mic.MicQueueListener;
import com.za.youth.ui.live_video.business.link_mic.MicQueueManager;
import com.za.youth.ui.live_video.business.live_start.model.LiveEnterInfo;
import com.za.youth.ui.live_video.business.live_start.model.LiveUserInfo;
import com.za.youth.ui.live_video.business.room.AnchorInfo;
import com.za.youth.ui.live_video.business.welfare_dialog.model.AnchorWelfareInfo;
import com.za.youth.ui.live_video.business.welfare_dialog.model.AnchorWelfareResponse;
import com.za.youth.ui.live_video.dialog.TrueHeartListDialog;
import com.za.youth.ui.live_video.dialog.InviteeCountdownDialog;
import com.za.youth.ui.live_video.dialog.InviterCountDownDialog;
import com.za.youth.ui.live_video.dialog.LiveUserProfileDialog;
import com.za.youth.ui.live_video.dialog.LuckRedPacketResultDialog;
import com.za.youth.ui.live_video.dialog.RobRedPacketDialog;
import com.za.youth.ui.live_video.dialog.WeeklyCpDialog;
import com.za.youth.ui.live_video.entity.ApplyMemberEntity;
import com.za.youth.ui.live_video.entity.GamePlayResultEntity;
import com.za.youth.ui.live_video.entity.GamePlayer;
import com.za.youth.ui.live_video.entity.GamePlayerEntity;
import com.za.youth.ui.live_video.entity.GameRoomEntity;
import com.za.youth.ui.live_video.entity.GiftInfo;
import com.za.youth.ui.live_video.entity.LiveMessageEntity;
import com.za.youth.ui.live_video.entity.LiveRoomEntity;
import com.za.youth.ui.live_video.entity.ObjectTypeEntity;
import com.za.youth.ui.live_video.entity.RedPacketDetailEntity;
import com.za.youth.ui.live_video.entity.SimpleUserEntity;
import com.za.youth.ui.live_video.entity.SpecialEffectStyleEntity;
import com.za.youth.ui.live_video.entity.UserProfileEntity;
import com.za.youth.ui.live_video.util.PlayerGroupUtils;
import com.za.youth.ui.live_video.helper.LiveConfig;
import com.za.youth.ui.live_video.helper.RankCallback;
import com.za.youth.ui.live_video.im.live_bean.GameAgreeEntityNotifyMsg;
import com.za.youth.ui.live_video.im.live_bean.GameEndMsg;
import com.za.youth.ui.live_video.im.live_bean.GameEntityNotifyMsg;
import com.za.youth.ui.live_video.im.live_bean.LiveBlockMsg;
import com.za.youth.ui.live_video.im.live_bean.LiveCPMsg;
import com.za.youth.ui.live_video.im.live_bean.LiveChatExtraMsg;
import com.za.youth.ui.live_video.im.live_bean.LiveCoinRedPacketMsg;
import com.za.youth.ui.live_video.im.live_bean.LiveCommentAreaCoinRedPacketMsg;
import com.za.youth.ui.live_video.im.live_bean.LiveContributorRankChangeMsg;
import com.za.youth.ui.live_video.im.live_bean.LiveGameGiftReturnMsg;
import com.za.youth.ui.live_video.im.live_bean.LiveGiftBannerMsg;
import com.za.youth.ui.live_video.im.live_bean.LiveKtvSongMsg;
import com.za.youth.ui.live_video.im.live_bean.LiveManagerNotifyMsg;
import com.za.youth.ui.live_video.im.live_bean.LiveRankChangeMsg;
import com.za.youth.ui.live_video.im.live_bean.LiveRedEnvelopeMsg;
import com.za.youth.ui.live_video.im.live_bean.LiveRedPacketMsg;
import com.za.youth.ui.live_video.im.live_bean.LiveRoomSysMsgInfo;
import com.za.youth.ui.live_video.im.live_bean.LiveStarChangeMsg;
import com.za.youth.ui.live_video.im.live_bean.typecheck.MsgTypeChecker;
import com.za.youth.ui.live_video.ktv.KtvController;
import com.za.youth.ui.live_video.ktv.KtvSongManager;
import com.za.youth.ui.live_video.linkmic.BaseCallback;
import com.za.youth.ui.live_video.linkmic.InviteCallback;
import com.za.youth.ui.live_video.live_views.BaseLiveView;
import com.za.youth.ui.live_video.live_views.LiveFrameLayout;
import com.za.youth.ui.live_video.live_views.LiveRoomView;
import com.za.youth.ui.live_video.live_views.LiveStatusView;
import com.za.youth.ui.live_video.live_views.LiveStreamView;
import com.za.youth.ui.live_video.presenter.LiveRoomController;
import com.za.youth.ui.live_video.presenter.RedPacketManager;
import com.za.youth.ui.live_video.widget.LiveCPWidget;
import com.za.youth.ui.live_video.widget_module.live_bottom.LiveBottomLayout;
import com.za.youth.ui.live_video.widget_module.live_header.LiveHeaderLayout;
import com.za.youth.ui.live_video.widget_module.live_middle.LiveMiddleLayout;
import com.za.youth.ui.live_video.widget_module.live_middle.enter_banner.BannerDrawables;
import com.za.youth.ui.profile.model.IconVersionInfo;
import com.za.youth.ui.profile.model.WealthInfo;
import com.za.youth.ui.show.AnimationWebView;
import com.za.youth.ui.test.TestPanelView;
import com.za.youth.user.LiveConfigStore;
import com.za.youth.user.UserInfoManager;
import com.za.youth.util2.AppUtils;
import com.za.youth.util2.ImageUrls;
import com.za.youth.util2.NetworkMonitor;
import com.talreren.android.im.business.ImFacade;
import com.talreren.android.im.business.callback2.DataListener;
import com.talreren.android.im.business.callback2.SessionListener;
import com.talreren.android.im.business.model.MessageEnvelope;
import com.talreren.android.im.business.model.message.ChatMessage;
import com.talreren.android.im.business.session2.GroupSession;
import com.talreren.base.ActivityStack;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.util.ActivityHelper;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.MemberList;
import com.talreren.base.util.StringHelper;
import com.talreren.base.util.ToastUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;
import com.talreren.zartc.rtc_impl.ZARtcWorker;

import io.agora.content.RtcWorker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for live-room screens. Subclasses supply onLiveStop, getAnchorData and refreshLiveData.
 * getRole defaults to 1 and isReplayMode defaults to false.
 */
public abstract class BaseLiveActivity extends BaseActivity implements
        LiveRoomView, BaseCallback, InviteCallback, LiveStatusView,
        MicQueueListener, RankCallback, KtvController.OrderListener {

    public int roomId;

    public LiveHeaderLayout headerLayout;
    public LiveMiddleLayout middleLayout;
    public LiveBottomLayout bottomLayout;
    public TestPanelView testPanel;

    public int tag;
    protected RobRedPacketDialog redPacketDialog;
    protected LuckRedPacketResultDialog redPacketResultDialog;
    protected String extraTag;

    protected boolean stateFlag;

    public static String defaultId = "0";
    public boolean isManager;

    /**
     * Static and shared by all instances. It is set in onCreate and cleared in finish and
     * onDestroy, and the last writer wins.
     */
    public static boolean liveActive;

    /**
     * Static: setLiveMode changes it for every instance. The default is 2.
     */
    public static int liveMode = 2;

    public LiveRoomController liveController;

    public AnchorInfo queenInfo;

    public com.za.youth.ui.live_video.live_views.model.LiveConfig liveRoomInfo;

    private LiveCPWidget cpWidget;

    private WeeklyCpDialog popupDialog;
    private LiveUserProfileDialog inviteDialog;

    private int meteorBalance;

    /**
     * 直播间是否有守护用户
     */
    public boolean hasGuard;

    public AnimationWebView fashionWebView;

    protected boolean inactive = false;

    protected boolean gameBusy;

    public LiveSwitchPresenter gameStateChecker;

    InviterCountDownDialog gameInviteDialog;

    private InviteeCountdownDialog gameInviteCardDialog;

    private GameAgreeEntityNotifyMsg agreeNotifyMsg;

    /**
     * Created on the thread that constructs the activity, so posted tasks run on the main looper.
     */
    private Handler handler = new Handler();

    public MemberList<Integer> seatList = new MemberList<>();

    protected KtvController musicController;

    public boolean enabled = false;

    private boolean needRefresh;
    boolean pendingShow;
    BitmapDrawable background;
    protected BaseLiveView liveViewPrimary;
    protected LiveStreamView liveViewSecondary;

    protected LiveFrameLayout liveFrame;
    GiftBannerManager giftAnnunciation;
    public RedPacketManager redPacketManager;
    View contentLayout;
    public GameEndMsg pendingGameEnd;

    protected boolean isPaused;

    TrueHeartListDialog exitDialog;
    GroupSession chatManager;
    /**
     * The highest star-change seq applied so far.
     */
    private int lastStarSeq = 0;
    /**
     * Added in initImChat and removed in releaseResources.
     */
    private DataListener imDataListener = new ImMessageFilter(this);
    boolean firstShow = true;
    private boolean isBlocked = false;
    /**
     * Added in bindListener and removed in releaseResources.
     */
    protected SessionListener imMessageListener = new ConnectionEventListener(this);

    /**
     * Role 1 maps to host and role 4 to guests; every other role is audience. The base getRole
     * always returns 1.
     */
    public String getRoleText() {
        if (getRole() == 1)
            return "IsHost";
        else if (getRole() == 4)
            return "IsGuests";

        return "IsAudience";

    }

    public BaseLiveView getLiveView() {
        return liveViewPrimary;
    }

    public int getCoinCount() {
        return bottomLayout.getCoin();
    }

    public LiveCPWidget getCpWidget() {
        return cpWidget;
    }

    public void openWalletPage() {
        com.alibaba.android.arouter.facade.Postcard postcard = ZARouter.getInstance().getARouter("/mywallet/myWalletActivity");
        postcard.withString("source", "WhisperGiftBoard");
        postcard.navigation();
    }

    public abstract void onLiveStop();

    /**
     * Hides the keyboard on every call as a side effect, even when the result is false.
     */
    public boolean isInactive() {
        ActivityHelper.hideKeyboard(getActivity());

        return inactive;
    }

    public LiveRoomController getLiveController() {
        return liveController;
    }

    public int getMeteorBalance() {
        return meteorBalance;
    }

    public int getRole() {
        return 1;
    }

    /**
     * Hides the keyboard after 200 ms. The Handler binds to the calling thread's looper.
     */
    public void delayedLoad() {
        new Handler().postDelayed(new HideKeyboardTask(this), 200L);
    }

    @Override
    public void onLiveEnded() {
        refreshLiveData();
    }

    protected void refreshMiddleLayout() {
        middleLayout.addSystemTip(roomId);
    }

    /**
     * Stops the music before dropping the reference, and removes the IM and EventBus listeners so
     * no callback reaches a torn-down screen. Each RTC worker is de-initialised only when
     * getInstance returns one.
     */
    public void releaseResources() {
        if (musicController != null) {
            musicController.stopMusic(true);
            musicController = null;
        }

        if (chatManager != null) {
            chatManager.unregister();
        }

        ImFacade.removeChatListener(imDataListener);
        ImFacade.removeMessageListener(imMessageListener);

        EventBusUtil.unregisterIfPresent(this);
        RtcWorker worker = RtcWorker.getInstance();

        if (worker != null) {
            worker.deInitWorkerThread();
        }

        ZARtcWorker rtcWorker = ZARtcWorker.getInstance();
        if (rtcWorker != null) {
            rtcWorker.deInitWorkerThread();
        }

        ActivityHelper.hideKeyboard(this);
        KtvSongManager.getInstance().clearInstance();
    }

    protected void onLiveReady() {
    }

    /**
     * This can be queued several times for one instance, from finish, onDestroy and ReleaseEvent.
     */
    protected synchronized void cleanupOnUi() {
        runOnUiThread(new OnceStartTask(this));
    }

    public void refreshHeaderStar() {
        if (headerLayout != null && roomId != 0) {
            headerLayout.loadMemberInfo(roomId);
        }
    }

    public void refreshLiveLayout() {
        updateMiddleLayout(false);
    }

    public void onResumeHook() {

    }

    @Override
    public void bindListener() {
        getWindow().getDecorView().setOnTouchListener(new ActionDownTouchListener(this));
        ImFacade.addMessageListener(imMessageListener);
        MicQueueManager.addListener(this);
        headerLayout.setOnCharmValueClickListener(new RankButtonClickListener(this));
        middleLayout.setContributorRankListener(new MiddleRankClickListener(this));
        fashionWebView.setOnAnimationWebListener(new AnimationEndListener(this));
    }

    @Override
    public void findViews() {
        contentLayout = findViewById(R.id.live_content_layout);
        if (contentLayout != null) {
            contentLayout.post(new LiveRoomRefreshTask(this));
        }
        cpWidget = (LiveCPWidget) find(R.id.weekly_cp_widget);
        liveFrame = (LiveFrameLayout) find(R.id.live_frame);
        fashionWebView = (AnimationWebView) find(R.id.user_fashion_view);
    }

    /**
     * liveActive is static, so clearing it here affects every instance.
     */
    @Override
    public void finish() {
        liveActive = false;

        cleanupOnUi();
        super.finish();
    }

    /**
     * Calls super.finish directly, so neither the liveActive reset nor the cleanup from finish
     * runs on this path.
     */
    public void finishSelf(boolean manual) {
        super.finish();
    }

    /**
     * inactive is always the inverse of flag. A background held back while inactive (pendingShow)
     * is applied once, 300 ms after becoming active. pendingShow is cleared first so that repeated
     * calls queue nothing more. contentLayout must be non-null when a background is pending.
     */
    @Override
    public void setMuted(boolean flag) {
        this.inactive = !flag;
        if (flag && pendingShow && background != null) {
            pendingShow = false;
            contentLayout.postDelayed(new BackgroundRefreshTask(this), 300L);
        }
    }

    /**
     * The previous dialog is dismissed so only one is shown.
     */
    public void showPkDialog(long pkId, long pkMemberId, int memberType) {
        if (popupDialog != null && popupDialog.isShowing()) {
            popupDialog.dismiss();
        }

        popupDialog = WeeklyCpDialog.newInstance(this, pkId, pkMemberId, memberType, 0);
    }

    /**
     * liveRoomInfo and its stream must be non-null here.
     */
    public void showInviteDialog(long memberId) {
        if (isInactive()) {
            ActivityHelper.hideKeyboard(this);
            return;
        }

        // Only one profile dialog is kept open at a time.
        if (inviteDialog != null && inviteDialog.isShowing()) {
            inviteDialog.dismiss();
        }

        inviteDialog = new LiveUserProfileDialog(this);

        inviteDialog.initData(memberId, isReplayMode(), roomId, liveRoomInfo.stream.cdnUrl,
                new FollowActionListener(this, memberId));
        inviteDialog.showDialog();
    }

    @Override
    public void showAnchorProfile(long anchorId) {
        showInviteDialog(anchorId);
    }

    @Override
    public void showUserCard(long memberId) {
        showInviteDialog(memberId);
    }

    /**
     * The header's close button leaves as the back key does: through the room's onStopLive.
     */
    @Override
    public void closeLiveRoom() {
        onStopLive();
    }

    /**
     * The header's follow button: each room sends the follow request in its onReconnecting.
     */
    @Override
    public void followAnchor() {
        onReconnecting();
    }

    /**
     * A tapped link-mic message opens the link-mic board, as a tap on an empty seat does.
     */
    @Override
    public void onNoticeClick(boolean fromMessage) {
        onLinkMicStatus(fromMessage);
    }

    /**
     * Opens the link-mic board (the video room overrides it); showGift asks for the gift-paid link.
     */
    public void onLinkMicStatus(boolean showGift) {
    }

    /**
     * A touch that no view of the room takes closes the bottom bar's dialogs (the rooms override it).
     */
    public void hideBottomDialogs() {
    }

    /**
     * No widget calls it; the rooms show their notices in the chat list.
     */
    @Override
    public void showNotice(String name, String imgUrl, String content) {
    }

    /**
     * The bottom bar's link-mic button opens the link-mic board, as a tapped link-mic message does.
     */
    @Override
    public void setLoading(boolean loading) {
        onLinkMicStatus(loading);
    }

    /**
     * The mute check comes first, so a muted user sends nothing and gets no mic or link-mic
     * handling. needRefresh is cleared in onPause.
     */
    @Override
    public void showToast2(String toast) {
        // 先检查是否被禁言
        if (liveRoomInfo != null) {
            LiveEnterInfo startInfo = liveRoomInfo.startInfo;
            if (startInfo != null && startInfo.isStopSay) {
                // stopSayType 1 selects the host-mute toast and 2 the manager-mute toast. Any
                // other value, including one that does not parse, gets the generic toast.
                if (AppUtils.parseIntSafe(startInfo.stopSayType) == 1) {
                    ToastUtils.show(this, "你已被主播禁言了");
                } else if (AppUtils.parseIntSafe(liveRoomInfo.startInfo.stopSayType) == 2) {
                    ToastUtils.show(this, "你已被房管禁言了");
                } else {
                    ToastUtils.show(this, "你已被禁言了");
                }
                return;
            }
        }

        if (!needRefresh && (isReplayMode() || getRole() == 4 || getRole() == 6)) {
            onMicReady();
        }

        // 检查是否能够连麦
        if (queenInfo != null && !queenInfo.canLinkMic) {
            onCanLinkChanged(false);
            return;
        }

        // Empty text and a missing chat session both drop the send.
        if (chatManager != null && !TextUtils.isEmpty(toast)) {
            handler.post(new TextMessageTask(this, toast));
        }
    }

    protected void onMicReady() {

    }

    public void onLinkMicListChanged(List<LiveUserInfo> userList) {

    }

    public void onCanLinkChanged(boolean canLink) {

    }

    public void onLinkChanged(boolean connected) {

    }

    protected void onSeatChanged(int lastSeat) {

    }

    /**
     * The exception status is not loaded in replay mode. If the config or bottomLayout is null,
     * the KTV entrance is left as it was.
     */
    @Override
    public void init() {
        liveController = new LiveRoomController(this, this);
        if (!isReplayMode()) {
            liveController.loadExceptionStatus(roomId);
        }

        com.za.youth.ui.live_video.business.live_main.model.LiveConfig config = LiveConfigStore.getLiveConfig();
        if (bottomLayout != null && config != null) {
            if (config.isKTVOpen) {
                bottomLayout.setKtvEntrance(true);
            } else {
                bottomLayout.setKtvEntrance(false);
            }
        }
    }

    public abstract UserProfileEntity getAnchorData();

    @Override
    protected void initImmersionBar() {
        ImmersionBar bar = getImmersionBar();
        bar.keyboardEnable(isKeyboardEnable());
        bar.init();
    }

    @Override
    public void initViewData() {
        bottomLayout.checkBalanceThen(new LiveBottomListener(this));
        testPanel.addLog(new Object[]{"appId是否为空：" + TextUtils.isEmpty(LiveConfig.getInstance().getAppId())});

        // The extra is read as a gift banner message. showGiftBanner then plays only special
        // effects.
        LiveGiftBannerMsg data = (LiveGiftBannerMsg) getIntent().getSerializableExtra("red_packet");
        if (data != null) {
            showGiftBanner(data);
        }

        versionToLong("1.3.8");
    }

    /**
     * 版本号最后一段为三位且后两位是"00"时返回前五位，否则返回null
     *
     * @return
     */
    private String getVersionPrefix() {
        String currentVersion = ClientInfo.getInstance().getAppVersion(); // 获取当前版本号
        String[] versionSplit = currentVersion.split("\\.");
        String thirdPart = versionSplit[versionSplit.length - 1];
        if (thirdPart.length() == 3) {
            // Takes the last two characters of the three-character part.
            String secondNum = thirdPart.substring(1, thirdPart.length());
            if (TextUtils.equals("00", secondNum)) { // 如果第三部分的后两位是"00"
                return currentVersion.substring(0, 5);
            }
        }

        return null;
    }

    /**
     * version转long类型
     *
     * @param version 格式为:1.1.2
     * @return
     */
    private long versionToLong(String version) {

        String[] versionSplit = version.split("\\.");
        StringBuffer bufferNum = new StringBuffer();
        for (String tempNum : versionSplit) {
            bufferNum.append(tempNum);
        }

        return Long.valueOf(bufferNum.toString());

    }

    /**
     * Scrolls only when forced or already at the bottom; otherwise it shows a new-message tip so
     * the reading position is kept.
     */
    public void updateMiddleLayout(boolean forceToBottom) {
        if (forceToBottom || middleLayout.isAtBottom()) {
            middleLayout.scrollToBottom(false);
        } else {
            middleLayout.showNewMessageTips();
        }
    }

    @Override
    public void updateMemberList(List<SimpleUserEntity> orderedMemberList) {
        // A null list counts as no guard.
        hasGuard = orderedMemberList != null && orderedMemberList.size() > 0;

        bottomLayout.setHasGuard(hasGuard);
    }

    /**
     * Never returns null. A group with a null or empty playerList is skipped, and the order of the
     * groups is kept.
     */
    protected ArrayList<GamePlayerEntity> flattenPlayers(List<GamePlayResultEntity> playList) {
        ArrayList<GamePlayerEntity> list = new ArrayList<>();

        if (playList == null || playList.size() < 1) {
            return list;
        }

        for (int i = 0; i < playList.size(); i++) {
            List<GamePlayerEntity> subList = playList.get(i).playerList;

            if (subList == null || subList.size() < 1) {
                continue;
            }

            list.addAll(subList);
        }

        return list;
    }

    /**
     * The controller is created once, and only when the primary live view exists. The seat count
     * is floored at 2, so 0 or 1 becomes 2.
     */
    public void initMusicController(int seatCount) {
        if (musicController == null && liveViewPrimary != null) {
            musicController = new KtvController(this, roomId, liveViewPrimary, this);
        }

        if (musicController == null) {
            if (liveViewSecondary != null) {

            }
        }

        onSeatChanged(seatCount < 2 ? 2 : seatCount);
    }

    public void resetMusicPlayer() {
        if (musicController != null) {
            musicController.reset();
            if (bottomLayout != null) {
                bottomLayout.updateKtvOrderNum();
            }
        }
    }

    @Override
    public void onBackPressed() {
        onStopLive();
    }

    public boolean isReplayMode() {
        return false;
    }

    /**
     * Only blocks for this room are recorded. onResume then ends the live if the flag is set.
     */
    @Subscribe
    public void onBlock(BlockEvent event) {
        if (event != null && event.roomId == roomId) {
            isBlocked = event.blocked;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCpChange(LiveGiftHolder holder) {
        if (holder != null && holder.gift != null) {
            if (cpWidget != null)
                cpWidget.setCPInfo(holder.gift);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The app id is restored before super.onCreate so that anything started there can see it.
        // It is only restored when the in-memory value is empty, for example after the process was
        // recreated. This pairs with onSaveInstanceState.
        if (savedInstanceState != null && TextUtils.isEmpty(LiveConfig.getInstance().getAppId())) {
            String appId = savedInstanceState.getString("app_id");
            if (!TextUtils.isEmpty(appId)) {
                LiveConfig.getInstance().setAppId(appId);
            }
        }
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // registerIfAbsent avoids a second EventBus registration of this instance.
        EventBusUtil.registerIfAbsent(this);
        liveActive = true;
        giftAnnunciation = GiftBannerManager.getInstance();
        // The banner manager gets only a weak reference, so it does not keep this activity alive.
        giftAnnunciation.setActivityRef(new WeakReference<Activity>(this));
        redPacketManager = RedPacketManager.getInstance();
        NetworkMonitor.getInstance().registerNetworkListener(this, new PlayerEventListener(this));
    }

    /**
     * Open dialogs are dismissed while the window still exists. liveActive is cleared and cleanup
     * is queued before super.onDestroy. The web view is nulled after release, so later null checks
     * skip it.
     */
    @Override
    protected void onDestroy() {

        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }

        if (redPacketDialog != null && redPacketDialog.isShowing()) {
            redPacketDialog.dismiss();
        }

        if (redPacketResultDialog != null && redPacketResultDialog.isShowing()) {
            redPacketResultDialog.dismiss();
        }

        liveActive = false;
        cleanupOnUi();
        super.onDestroy();

        NetworkMonitor.getInstance().unregisterNetworkListener(this);
        if (fashionWebView != null) {
            fashionWebView.release();
            fashionWebView = null;
        }
        GameManager.getInstance().closeGameActivity();
    }

    /**
     * While a game is busy or the room has switched, only the latest end result is kept in
     * pendingGameEnd; earlier ones are overwritten.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameResultEvent(GameEndHolder holder) {
        if (holder == null || holder.message == null) {
            return;
        }

        if (gameBusy || (gameStateChecker != null && gameStateChecker.isSwitched())) {
            // 缓存数据
            pendingGameEnd = holder.message;
            return;
        }

        GameManager.getInstance().showEndResult(this, holder.message, roomId, 0);
    }

    @Subscribe
    public void onMusicDownloadFalse(KtvSongFailEvent event) {
        if (musicController != null) {
            musicController.dismissMusicDialog();
        }
    }

    @Subscribe
    public void onMusicListNull(KtvQueueEmptyEvent event) {
        if (musicController != null) {
            musicController.hideMusicDialog();
        }
    }

    /**
     * isPaused suppresses gift effects for codes 108–111 until onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();

        isPaused = true;
        needRefresh = false;
    }

    @Subscribe
    public void onReleaseEvent(IntHolder14 event) {
        if (event != null && event.getValue() == 1) {
            cleanupOnUi();
        }
    }

    /**
     * A block received while in the background ends the live on return.
     */
    @Override
    protected void onResume() {
        super.onResume();

        isPaused = false;

        if (isBlocked) {
            onLiveEnded();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null && !TextUtils.isEmpty(LiveConfig.getInstance().getAppId())) {
            outState.putString("app_id", LiveConfig.getInstance().getAppId());
        }
    }

    @Override
    public void onOrderReceived() {
        if (bottomLayout != null) {
            bottomLayout.updateKtvOrderNum();
        }
    }

    @Subscribe
    public void playMusicSuccess(KtvSongPlayEvent event) {
        // Passes the seat list size plus one, which initMusicController raises to at least 2.
        initMusicController(seatList.size() + 1);

        musicController.playKtvMusic();
    }

    /**
     * showUserCard passes -1 when nothing is being sung.
     */
    protected void startMusicSession(int ktvSessionId) {
        if (musicController != null) {
            musicController.onKtvBrokenReceived(ktvSessionId);
        }
    }

    /**
     * 判断用户是否在麦上，hasApplied为true时也检查正在连麦的申请队列
     *
     * @return
     */
    public boolean isSeatOccupied(int objectId, boolean hasApplied) {
        for (int i = 0; i < seatList.size(); i++) {
            if (objectId == seatList.get(i)) {
                return true;
            }
        }

        if (hasApplied) {
            ArrayList queue = MicQueueManager.getAudioApplyList();
            if (queue != null && queue.size() > 0) {
                for (ApplyMemberEntity user : (ArrayList<ApplyMemberEntity>) queue) {
                    if (user.isLinking && user.linkMicObjectID.equals(String.valueOf(objectId))) {
                        return true;
                    }
                }
            }

        }


        return false;
    }

    public void setMeteorBalance(int meteorBalance) {
        this.meteorBalance = meteorBalance;
    }

    public abstract void refreshLiveData();

    public void setLiveMode(int mode) {
        liveMode = mode;
    }

    /**
     * Code 3 is the same code given to the update notice in onImMessage.
     */
    protected void showSystemNotice(String content) {
        LiveMessageEntity notice = new LiveMessageEntity();
        notice.code = 3;
        notice.content = content;
        notice.setSpannableText(new SpannableStringBuilder(content));
        showSystemMessage(notice);
    }

    /**
     * A null entity is ignored. Key "4" loads an image cropped to the display size into
     * contentLayout. Key "5" loads into liveFrame, and only when this is a LiveActivity. Other
     * keys are ignored.
     */
    @Override
    public void showUserProfile(LiveRoomEntity info) {

        if (info == null) {
            return;
        }
        isManager = info.isManager;
        setMeteorBalance(info.myMeteorBanance);
        middleLayout.setLiveAdditionalInfoData(info);
        middleLayout.setAnchorSpecialEffectList(info.specialEffectList);
        HashMap<String, SpecialEffectStyleEntity> resourceMap = info.anchorSpecialEffectMap;
        if (resourceMap != null) {
            for (Map.Entry<String, SpecialEffectStyleEntity> entry : resourceMap.entrySet()) {
                String key = entry.getKey();
                SpecialEffectStyleEntity value = entry.getValue();
                switch (key) {
                    case "4":
                        if (value != null && contentLayout != null) {
                            AccessPointEvent.sendBroadcastIfReady()
                                    .setResourceKey("SFCharmShopjingpin")
                                    .recordCount(11)
                                    .setAccessPointDesc("直播背景曝光")
                                    .send();
                            String url = ImageUrls.cropWithGravity(value.androidURL, DimensionUtils.getDisplayWidth(this),
                                    DimensionUtils.getDisplayHeight(this), 1);
                            RequestBuilder request = ImageLoader.newRequest();
                            request.bindTo(getContext());
                            request.load(url);
                            request.into(new BackgroundImageCallback(this));
                        }
                        break;
                    case "5":
                        if (value != null && liveFrame != null) {
                            if (this instanceof LiveActivity) {
                                AccessPointEvent.sendBroadcastIfReady()
                                        .setResourceKey("SFCharmShopjingpin")
                                        .recordCount(12)
                                        .setAccessPointDesc("直播边框曝光")
                                        .send();
                                BannerDrawables.loadBackgroundNoCache(value.androidURL, liveFrame, value.space,
                                        new MessageAdapterResetListener(this));
                                liveFrame.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Serialises a snapshot of the current user's profile as the message extra. The profile fields
     * stay unset when no user info exists. coinRedPacketID may be null for plain chat.
     */
    final MessageEntity createChatMessage(String content, String coinRedPacketID) {
        MessageEntity entity = new MessageEntity();
        entity.setMailType(1);
        LiveChatExtraMsg extraMsg = new LiveChatExtraMsg();
        extraMsg.senderID = UserInfoManager.getInstance().getMemberId();
        if (UserInfoManager.getInstance().getUser() != null) {
            extraMsg.nickname = UserInfoManager.getInstance().getUser().nickname;
            extraMsg.gender = UserInfoManager.getInstance().getUser().gender;
            extraMsg.age = UserInfoManager.getInstance().getUser().age;
            extraMsg.avatarURL = UserInfoManager.getInstance().getUser().avatarURL;
        }
        extraMsg.type = 1;
        extraMsg.specialEffectMap = UserInfoManager.getInstance().getLiveUsers();
        extraMsg.isManager = isManager ? 1 : 0;
        extraMsg.dayRankInfo = UserInfoManager.getInstance().getDayRankInfo();
        extraMsg.weekRankInfo = UserInfoManager.getInstance().getWeekRankInfo();
        extraMsg.dayRankInfoNum = UserInfoManager.getInstance().getDayRankInfoNum();
        extraMsg.weekRankInfoNum = UserInfoManager.getInstance().getWeekRankInfoNum();
        extraMsg.wealthInfo = UserInfoManager.getInstance().getWealthInfo();
        extraMsg.anchorContributorRank = UserInfoManager.getInstance().getAnchorContributorRank();
        extraMsg.coinRedPacketID = coinRedPacketID;
        entity.setContent(content);
        entity.setExtra(new Gson().toJson(extraMsg));
        return entity;
    }

    /**
     * info and its KTV info must be non-null. Without an anchor, queenInfo stays as it was and the
     * rank header is not updated.
     */
    @Override
    public void showUserCard(LiveRoomEntity info) {
        isManager = info.isManager;
        if (info.getKtvInfo().isPlaying() && info.getKtvInfo().getStartImInfo() != null) {
            showKtvSong(info.getKtvInfo().getStartImInfo());
        } else {
            startMusicSession(-1);
        }
        AnchorInfo anchorInfo = info.queenInfo;
        if (anchorInfo == null) {
            return;
        }
        queenInfo = anchorInfo;
        if (liveViewPrimary != null) {
            liveViewPrimary.onCustomEvent(roomId, queenInfo);
        }
        if (liveViewSecondary != null) {
            liveViewSecondary.onSeatInfo(roomId, queenInfo);
        }
        headerLayout.updateDayRank(info.rankURL, info.rankInfo);
    }

    private void showKtvSong(LiveKtvSongMsg message) {
        middleLayout.addChatMessage(message.getLiveMessage(1026));
        refreshLiveLayout();
        initMusicController(seatList.size() + 1);
        musicController.onKtvStartReceived(message);
    }

    @Override
    public void showUserCardWithFollow(LiveRoomEntity info, boolean firstLoad) {
        String url = H5UrlListManager.getUrl(H5UrlKeys.UrlKey.LIVE_SHOW_PLACEHOLDER);
        if (fashionWebView != null && !TextUtils.isEmpty(url)) {
            fashionWebView.setVisibility(View.VISIBLE);
            fashionWebView.loadDefaultUrl(url);
            fashionWebView.post(new InputLayoutResizeTask(this));
        }
        List<LiveRedPacketMsg> redPacketList = info.redPacketInfoForGiftList;
        if (redPacketList != null && redPacketList.size() > 0) {
            for (int i = 0; i < info.redPacketInfoForGiftList.size(); i++) {
                // The queue is cleared at the start of every pass, so each packet is added to an
                // empty queue before it is shown.
                redPacketManager.clearMessages();
                LiveRedPacketMsg packetMsg = info.redPacketInfoForGiftList.get(i);
                // Packets from the room snapshot are marked fromIm false; packets pushed over IM
                // set it to true.
                packetMsg.fromIm = false;
                redPacketManager.setActivity(this);
                redPacketManager.setAnchorId(String.valueOf(roomId));
                if (packetMsg.redPacketID != null) {
                    if (packetMsg.redPacketType == 1) {
                        // The && binds before the ||. A packet of type 1 shows when expireTime
                        // parses to more than zero, or when showLeftTime is positive. expireTime
                        // must be numeric when it is not blank.
                        if (!StringHelper.isBlank(packetMsg.expireTime) && Long.parseLong(packetMsg.expireTime) > 0L
                                || packetMsg.showLeftTime > 0L) {
                            redPacketManager.addMessage(packetMsg);
                            redPacketManager.showRedPacket();
                        }
                    } else {
                        long countDownTime = packetMsg.countDownTime;
                        if (countDownTime >= 0L) {
                            redPacketManager.addMessage(packetMsg);
                            redPacketManager.showRedPacket();
                        } else {
                            long showLeftTime = packetMsg.showLeftTime;
                            if (showLeftTime >= 0L) {
                                // A negative countdown means the countdown has already passed, so
                                // its overrun is subtracted from the remaining show time. For
                                // example, showLeftTime 30 and countDownTime -5 give 30 + (-5 - 1)
                                // = 24, and the countdown is zeroed.
                                packetMsg.showLeftTime = showLeftTime + (countDownTime - 1L);
                                packetMsg.countDownTime = 0L;
                                redPacketManager.addMessage(packetMsg);
                                redPacketManager.showRedPacket();
                            }
                        }
                    }
                }
            }
        }
        // Falls back to the default notice when the room has no system message.
        LiveRoomSysMsgInfo sysMsgInfo = info.liveRoomSysMsgInfo;
        if (sysMsgInfo != null && !StringHelper.isBlank(sysMsgInfo.liveRoomSysMsg)) {
            showSystemMessage(info.liveRoomSysMsgInfo.getLiveMessage());
        } else {
            showSystemNotice(getString(R.string.live_system_notification));
        }
    }

    /**
     * The session is registered before its history is loaded.
     */
    public void initImChat(String imGroup) {
        chatManager = new GroupSession(imGroup);
        chatManager.register();
        chatManager.loadHistory(new ImMessageListener(this));

        ImFacade.addChatListener(imDataListener);
    }

    /**
     * Dispatches by message code. An early return only skips the rest of this message.
     */
    protected void onImMessage(MessageEnvelope message) {
        Log.i("cxj", "Base ------code:" + message.code + "------收到通知消息:" + message.content + "----" + "group:" + message.group);
        switch (message.code) {

            // Type 0 turns link mic off for the current user and type 1 turns it back on. The
            // content must parse to a non-null entity.
            case 1021: {
                ObjectTypeEntity muteEvent = message.getContentEntity(ObjectTypeEntity.class);
                if (muteEvent.objectID == UserInfoManager.getInstance().getMemberId()) {
                    if (muteEvent.type == 0) {
                        if (queenInfo != null) {
                            queenInfo.canLinkMic = false;
                            return;
                        }
                    }

                    if (muteEvent.type == 1) {
                        if (queenInfo != null) {
                            queenInfo.canLinkMic = true;
                        }
                    }
                }
            }
            break;

            case 1041: {
                LiveBlockMsg event = message.getContentEntity(LiveBlockMsg.class);
                if (event == null) {
                    return;
                }

                // Only a block of the current user ends the live.
                if (event.memberID == UserInfoManager.getInstance().getMemberId()) {
                    onLiveEnded();
                }
            }
            break;
            case 1045: {// 主播修改当前场控
                LiveManagerNotifyMsg event = message.getContentEntity(LiveManagerNotifyMsg.class);
                if (null != event) {
                    // The own manager flag follows the message, but only a grant is announced in
                    // chat.
                    if (event.objectID == UserInfoManager.getInstance().getMemberId()) {
                        isManager = event.isLiveManager();
                    }
                    if (event.isLiveManager()) {
                        middleLayout.addChatMessage(event.getLiveMessage());
                        refreshLiveLayout();
                    }

                }
            }
            break;
            case 108:
            case 109:
            case 110:
            case 111:
                // The activity reference is refreshed before each effect. Effects are skipped
                // while paused or when the content is blank. Only ability 1, 2 or 3 is posted;
                // malformed JSON is logged and dropped.
                giftAnnunciation.setActivityRef(new WeakReference<Activity>(this));
                if (!(isPaused || StringHelper.isBlank(message.content))) {
                    try {
                        JSONObject data = new JSONObject(message.content);

                        int specialEffectType = data.optInt("ability");
                        if (specialEffectType == 1 || specialEffectType == 2 ||
                                specialEffectType == 3)
                            App.mainHandler.post(new AnchorMessageTask(this, data, specialEffectType, message));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 1043: {
                WealthInfo info = message.getContentEntity(WealthInfo.class);
                // A wealth-level update with no member, or a member id of zero or less, is
                // dropped.
                if (info != null && info.memberID > 0) {
                    List<IconVersionInfo> iconInfo = info.wealthGradeInfos;
                    if (!CollectionUtils.isEmpty(iconInfo)) {
                        if (iconInfo.size() > 0) {
                            for (int i = 0; i < iconInfo.size(); i++) {
                                // The prefix is the same on every pass. When it is null, no entry
                                // can match and the profile stays unchanged.
                                String currentVersion = getVersionPrefix();
                                if (currentVersion != null) {
                                    long currentVersionNum = versionToLong(currentVersion);
                                    long maxVersionNum = versionToLong(iconInfo.get(i).maxVersion);
                                    long minVersionNum = versionToLong(iconInfo.get(i).minVersion);

                                    // The range includes the minimum and excludes the maximum. For
                                    // example, current 141 with min "1.4.0" (140) and max "1.5.0"
                                    // (150) is a match, but max "1.4.1" (141) is not.
                                    if (currentVersionNum >= minVersionNum && currentVersionNum < maxVersionNum) {// 命中目标版本
                                        if (info.memberID == UserInfoManager.getInstance().getMemberId()) {// 如果是自己土豪等级有变动
                                            info.newIconURL = iconInfo.get(i).icon;
                                            info.chatAIconSize = iconInfo.get(i).chatAIconSize;
                                            info.chatIIconSize = iconInfo.get(i).chatIIconSize;
                                            info.userAIconSize = iconInfo.get(i).userAIconSize;
                                            info.userIIconSize = iconInfo.get(i).userIIconSize;

                                            UserInfoManager.getInstance().setWealthInfo(info);
                                        }
                                        // Only the first matching entry counts; this break leaves
                                        // the for loop, not the switch. If another member matches,
                                        // nothing is stored but the search still stops.
                                        break;
                                    }

                                }

                            }
                        }
                    }
                } else {
                    return;
                }
            }
            break;
            case 1042: {
                LiveRankChangeMsg info = message.getContentEntity(LiveRankChangeMsg.class);
                if (info != null && info.memberID > 0) {
                    // Rank changes are stored only for the current user.
                    if (info.memberID == UserInfoManager.getInstance().getMemberId()) {
                        UserInfoManager.getInstance().setDayRankInfo(info.dayRankInfo);
                        UserInfoManager.getInstance().setWeekRankInfo(info.weekRankInfo);

                        UserInfoManager.getInstance().setDayRankInfoNum(info.dayRankInfoNum);
                        UserInfoManager.getInstance().setWeekRankInfoNum(info.weekRankInfoNum);
                    }
                } else {
                    return;
                }
            }
            break;
            case 1044: {
                LiveContributorRankChangeMsg info = message.getContentEntity(LiveContributorRankChangeMsg.class);
                if (info != null && info.memberID > 0) {
                    if (!StringHelper.isBlank(info.anchorContributorRank)) {
                        // The list display is updated for any member, not only the current user.
                        middleLayout.updateContributorRank(info.memberID, info.anchorContributorRank);
                        // If another member now holds the same contributor rank that is cached for
                        // the current user, the cached rank is cleared. This clear must run before
                        // the own-rank store below, so that a message about the current user keeps
                        // its rank.
                        if (TextUtils.equals(info.anchorContributorRank,
                                UserInfoManager.getInstance().getAnchorContributorRank())
                                && info.memberID != UserInfoManager.getInstance().getMemberId()) {
                            UserInfoManager.getInstance().setAnchorContributorRank((String) null);
                        }
                    }
                    if (info.memberID == UserInfoManager.getInstance().getMemberId()
                            && !StringHelper.isBlank(info.anchorContributorRank)) {
                        UserInfoManager.getInstance().setAnchorContributorRank(info.anchorContributorRank);
                    }
                } else {
                    return;
                }
            }
            break;
            case 1039: {
                LiveCPMsg info = message.getContentEntity(LiveCPMsg.class);
                // CP updates for other rooms are ignored.
                if (info.objectID == roomId) {
                    cpWidget.setCPInfo(info.getMemberCpInfo());
                    middleLayout.addChatMessage(info.getLiveMessage());
                    refreshLiveLayout();
                }
            }
            break;
            // Listed so this code does not fall through to the update notice.
            case 1036:
                break;
            case 1037: {
                redPacketManager.setActivity(this);
                LiveRedPacketMsg packetMsg = message.getContentEntity(LiveRedPacketMsg.class);
                // Type 1 adds a new packet and type 2 cancels one; other types are ignored.
                packetMsg.fromIm = true;
                if (packetMsg.type == 1) {// 新的红包消息
                    redPacketManager.setAnchorId(String.valueOf(roomId));
                    redPacketManager.addMessage(packetMsg);
                    redPacketManager.showRedPacket();
                } else if (packetMsg.type == 2) {// 取消红包
                    redPacketManager.cancelRedPacket(packetMsg.redPacketID);
                }
            }
            break;
            case 1056: {
                LiveRedPacketMsg redPacketMsg = message.getContentEntity(LiveRedPacketMsg.class);
                if (redPacketMsg == null)
                    return;
                Log.i("cxj", message.toString());
                redPacketManager.setActivity(this);
                // Coin packets are forced to type 1 and keyed by coinRedPacketID, so the manager
                // treats them like other packets.
                redPacketMsg.redPacketType = 1;
                if (redPacketMsg.type == 1) {// 新的红包消息
                    redPacketManager.setAnchorId(String.valueOf(roomId));
                    redPacketMsg.redPacketID = redPacketMsg.coinRedPacketID;
                    redPacketManager.addMessage(redPacketMsg);
                    redPacketManager.showRedPacket();
                } else if (redPacketMsg.type == 2) {// 取消红包
                    // 抢红包列表中去掉此红包
                    redPacketManager.cancelRedPacket(redPacketMsg.coinRedPacketID);
                }
            }
            break;
            case 1038: {
                LiveRedEnvelopeMsg info = message.getContentEntity(LiveRedEnvelopeMsg.class);

                // 判断当前打开的红包状态
                if (TextUtils.equals(info.redPacketID, redPacketManager.getCurrentRedPacketId())) {
                    redPacketManager.refreshRedPacketWindow();
                }

                middleLayout.addChatMessage(info.getLiveMessage());
                refreshLiveLayout();
                // The header star count changes only for type 1 packets whose memberID equals
                // roomId.
                if (1 == info.redPacketType && roomId == info.memberID) {
                    this.headerLayout.setStarCount(info.grabCount);
                }
            }
            break;

            case 1040: {
                LiveStarChangeMsg wealth = message.getContentEntity(LiveStarChangeMsg.class);
                if (wealth == null) {
                    return;
                }

                // Star updates must arrive with a rising seq. Duplicates and out-of-order messages
                // are dropped. With lastStarSeq 5, seq 4 or 5 is ignored and seq 6 is applied.
                // Because the field starts at 0, a seq of 0 or less is never applied.
                if (wealth.seq <= lastStarSeq) {
                    return;
                }

                lastStarSeq = wealth.seq;
                this.headerLayout.resetStarCount();
                this.headerLayout.setStarCount(wealth.account);

                // The header count and the meteor balance both take the same account value.
                setMeteorBalance(wealth.account);
            }
            break;
            case 1054: {
                LiveGameGiftReturnMsg giftMsg = message.getContentEntity(LiveGameGiftReturnMsg.class);

                if (giftMsg == null) {
                    return;
                }

                if (giftMsg.memberID == UserInfoManager.getInstance().getMemberId()) {
                    middleLayout.addChatMessage(giftMsg.getLiveMessage());
                }
            }
            break;
            case 1025: {
                LiveKtvSongMsg controlInfo = message.getContentEntity(LiveKtvSongMsg.class);
                if (controlInfo == null) {
                    return;
                }

                startMusicSession(controlInfo.ktvSessionId);
            }
            break;
            case 1026: {
                LiveKtvSongMsg receivedMusic = message.getContentEntity(LiveKtvSongMsg.class);
                if (receivedMusic == null) {
                    return;
                }

                showKtvSong(receivedMusic);
            }
            break;
            case 1027: {
                LiveKtvSongMsg songMsg = message.getContentEntity(LiveKtvSongMsg.class);
                // A song change is dropped when no controller exists.
                if (musicController != null && songMsg != null) {
                    musicController.onKtvFinishReceived(songMsg);
                }
            }
            break;
            case 1028: {
                LiveKtvSongMsg info = message.getContentEntity(LiveKtvSongMsg.class);
                if (info == null) {
                    return;
                }


                middleLayout.addChatMessage(info.getLiveMessage(1028));
                refreshLiveLayout();

                // Creates the controller first if needed, since the order is passed to it.
                initMusicController(seatList.size() + 1);

                musicController.onKtvOrderReceived(info);
            }
            break;
            case 1048: {
                GameAgreeEntityNotifyMsg playerInfo = message.getContentEntity(GameAgreeEntityNotifyMsg.class);
                // Marks the agreeing player ready in the incoming groups. A group with a null
                // playerList is not allowed here.
                if (playerInfo == null || playerInfo.groupList == null) {
                    return;
                }

                for (int i = 0; i < playerInfo.groupList.size(); i++) {
                    GamePlayResultEntity group = playerInfo.groupList.get(i);

                    for (int j = 0; group != null && j < group.playerList.size(); j++) {
                        if (group.playerList.get(j).objectID == playerInfo.agreeObjectID) {
                            group.playerList.get(j).hasReady = true;
                        }
                    }
                }

                // When the cached message belongs to the same game record, the readiness is merged
                // into it. Otherwise the incoming message replaces the cache.
                if (agreeNotifyMsg != null && agreeNotifyMsg.gameRecordID == playerInfo.gameRecordID) {
                    agreeNotifyMsg.agreeObjectID = playerInfo.agreeObjectID;
                    agreeNotifyMsg.hasAgreeAll = playerInfo.hasAgreeAll;

                    for (int i = 0; i < agreeNotifyMsg.groupList.size(); i++) {
                        GamePlayResultEntity group = agreeNotifyMsg.groupList.get(i);

                        for (int j = 0; group != null && j < group.playerList.size(); j++) {
                            if (group.playerList.get(j).objectID == playerInfo.agreeObjectID) {
                                group.playerList.get(j).hasReady = true;
                            }
                        }
                    }
                } else {
                    agreeNotifyMsg = playerInfo;
                }

                InviterCountDownDialog dialog = bottomLayout.getInviterCountDownDialog();

                ArrayList<GamePlayerEntity> list = flattenPlayers(agreeNotifyMsg.groupList);

                // Nothing happens unless the current user is among the players.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).objectID == UserInfoManager.getInstance().getMemberId()) {
                        // Once everyone has agreed, every invite dialog is closed before the game
                        // starts, so no countdown outlives the launch.
                        if (agreeNotifyMsg.hasAgreeAll) {
                            if (dialog != null) {
                                dialog.dismiss();
                                dialog = null;
                            }
                            bottomLayout.clearInviterDialog();

                            if (gameInviteCardDialog != null) {
                                gameInviteCardDialog.cancelCountdown();
                                gameInviteCardDialog.dismiss();
                                gameInviteCardDialog = null;
                            }

                            if (gameInviteDialog != null) {
                                gameInviteDialog.dismiss();
                                gameInviteDialog = null;
                            }

                            // The player list is the players returned for true followed by those
                            // returned for false.
                            List<GamePlayerEntity> otherPlayers = PlayerGroupUtils.getPlayerList(agreeNotifyMsg.groupList, true);
                            otherPlayers.addAll(PlayerGroupUtils.getPlayerList(agreeNotifyMsg.groupList, false));
                            GameRoomEntity gameInfo = new GameRoomEntity();
                            gameInfo.inviter = true;
                            gameInfo.gameIconUrl = agreeNotifyMsg.iconMin;
                            gameInfo.gameName = agreeNotifyMsg.title;
                            gameInfo.gameRecordID = agreeNotifyMsg.gameRecordID;
                            gameInfo.otherPlayerEntity = otherPlayers;
                            // The play type comes from the incoming message, not from the cached
                            // one.
                            gameInfo.gameType = playerInfo.playType;
                            GameManager.getInstance().launchGame(this, gameInfo);

                        } else {

                            if (dialog != null) {
                                dialog.updateReadyTips(agreeNotifyMsg.agreeObjectID);
                            } else {

                                if (gameInviteDialog != null) {
                                    gameInviteDialog.updateReadyTips(agreeNotifyMsg.agreeObjectID);
                                } else {
                                    // A new inviter dialog is created only when no dialog exists
                                    // and the current user is the one who just agreed.
                                    if (agreeNotifyMsg.agreeObjectID == UserInfoManager.getInstance().getMemberId()) {

                                        // Only fields marked with @Expose are written into the
                                        // JSON handed to the dialog.
                                        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                                        String playerListJson = gson.toJson(agreeNotifyMsg.groupList);

                                        InviterCountDownDialog newDialog = new InviterCountDownDialog(this, false);
                                        newDialog.setGameIconUrl(agreeNotifyMsg.icon);
                                        newDialog.setGameName(agreeNotifyMsg.title);
                                        newDialog.setTeamMode(playerInfo.playType);
                                        newDialog.setPlayerListJson(playerListJson);
                                        newDialog.setInviterId(agreeNotifyMsg.gameRecordID);
                                        gameInviteDialog = newDialog;
                                        gameInviteDialog.setDismissListener(new DialogDismissListener(this));
                                        gameInviteDialog.show();

                                        // 再更新一次
                                        gameInviteDialog.updateReadyTips(agreeNotifyMsg.agreeObjectID);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break;
            case 1050: {
                GameEntityNotifyMsg notifyMsg = message.getContentEntity(GameEntityNotifyMsg.class);

                if (notifyMsg == null) {
                    return;
                }

                ArrayList<GamePlayerEntity> list2 = flattenPlayers(notifyMsg.groupList);

                for (int i = 0; i < list2.size(); i++) {
                    if (list2.get(i).objectID == UserInfoManager.getInstance().getMemberId()) {
                        // The refusal toast is shown only when someone else refused. The
                        // multi-player tip is used for play type 1.
                        if (notifyMsg.refuseObjectID != UserInfoManager.getInstance().getMemberId()) {
                            if (notifyMsg.playType == 1) {
                                ToastUtils.show(App.getInstance(), App.getInstance().getString(R.string.multiple_game_other_side_refuse_tip));
                            } else {
                                ToastUtils.show(App.getInstance(), App.getInstance().getString(R.string.other_side_refuse_tip));
                            }
                        }

                        // Every invite dialog is closed on refusal, whoever refused.
                        Dialog dialog2 = bottomLayout.getInviterCountDownDialog();
                        if (dialog2 != null) {
                            dialog2.dismiss();
                        }
                        bottomLayout.clearInviterDialog();
                        if (gameInviteCardDialog != null) {
                            gameInviteCardDialog.cancelCountdown();
                            gameInviteCardDialog.dismiss();
                            gameInviteCardDialog = null;
                        }

                        if (gameInviteDialog != null) {
                            gameInviteDialog.dismiss();
                            gameInviteDialog = null;
                        }
                    }
                }
            }
            break;
            case 1047: {
                GameEntityNotifyMsg inviteMsg = message.getContentEntity(GameEntityNotifyMsg.class);
                if (inviteMsg == null) {
                    break;
                }

                List<GamePlayResultEntity> groupList = inviteMsg.groupList;
                if (groupList == null || groupList.size() < 1) {
                    return;
                }

                // 自己是发起方时不弹邀请
                for (int i = 0; i < inviteMsg.groupList.size(); i++) {
                    int groupID = inviteMsg.groupList.get(i).groupID;
                    List<GamePlayerEntity> playerList = inviteMsg.groupList.get(i).playerList;
                    if (groupID == 1) {
                        for (int j = 0; j < playerList.size(); j++) {
                            if (playerList.get(j).role == 1
                                    && playerList.get(j).objectID == UserInfoManager.getInstance().getMemberId()) {
                                return;
                            }
                        }
                    }
                }

                ArrayList<GamePlayerEntity> list = flattenPlayers(inviteMsg.groupList);

                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).objectID == UserInfoManager.getInstance().getMemberId()) {

                        ActivityStack stack = ActivityStack.getInstance();
                        // Finishes activities from the top of the stack until a BaseLiveActivity
                        // is current, so the invite card shows over the live room.
                        for (BaseActivity activity = (BaseActivity) stack.currentActivity(); !(activity instanceof BaseLiveActivity); activity = (BaseActivity) stack.currentActivity()) {
                            stack.finishActivity(activity);
                        }

                        GamePlayer inviter = new GamePlayer();
                        // If no player is found, the inviter keeps default field values.
                        GamePlayerEntity playerInfo = PlayerGroupUtils.findPlayerInGroup(inviteMsg.groupList, true);
                        if (playerInfo != null) {
                            inviter.objectID = playerInfo.objectID;
                            inviter.nickName = playerInfo.nickname;
                            inviter.avatarURL = playerInfo.avatarURL;
                            inviter.gender = playerInfo.gender;
                        }

                        InviteeCountdownDialog cardDialog = new InviteeCountdownDialog(this, false);
                        cardDialog.setGameIconUrl(inviteMsg.icon);
                        cardDialog.setGameName(inviteMsg.title);
                        cardDialog.setPlayer(inviter);
                        cardDialog.setTips("邀请你一起玩" + inviteMsg.title);
                        cardDialog.setRoomId(inviteMsg.gameRecordID);
                        gameInviteCardDialog = cardDialog;
                        gameInviteCardDialog.show();
                    }
                }
            }
            break;

            case 1057: {
                LiveCoinRedPacketMsg redPacketMsg = message.getContentEntity(LiveCoinRedPacketMsg.class);
                if (redPacketMsg == null)
                    return;

                // 判断当前打开的红包状态
                if (TextUtils.equals(redPacketMsg.coinRedPacketID, redPacketManager.getCurrentRedPacketId())) {
                    redPacketManager.refreshRedPacketWindow();
                }

                middleLayout.addChatMessage(redPacketMsg.getLiveMessage());
                refreshLiveLayout();
            }
            break;
            case 1058: {
                LiveCommentAreaCoinRedPacketMsg chatRedPacketMsg = message.getContentEntity(LiveCommentAreaCoinRedPacketMsg.class);
                if (chatRedPacketMsg == null)
                    return;
                if (chatRedPacketMsg.senderID == UserInfoManager.getInstance().getMemberId()) {
                    if (chatManager != null && !TextUtils.isEmpty(message.toString())) {
                        handler.post(new CoinRedPacketTask(this, chatRedPacketMsg));
                    }
                }
            }
            break;
            default: {
                // Known codes without a handler are silently ignored. Unknown codes show an update
                // prompt, which includes the code and content when tools are enabled.
                if (MsgTypeChecker.isValidType(message.code)) {
                    return;
                }
                LiveMessageEntity notice = new LiveMessageEntity();
                notice.code = 3;
                notice.clickType = 3;
                notice.content = "点击更新，使用最新版本视觉体验功能";
                if (ToolLibManager.isToolsEnabled()) {
                    notice.content = "请使用最新版本视觉体验功能[可调试]：" + message.code + "   " + message.content;
                }
                notice.setSpannableText(new SpannableStringBuilder(notice.content));
                middleLayout.addChatMessage(notice);
                refreshLiveLayout();
            }
            break;
        }
    }

    @Override
    public void openLink(String senderId, String redPacketId, String liveId) {
        liveController.loadCoinRedPacket(senderId, roomId, redPacketId, liveId);
    }

    protected void onCommonMessage(ChatMessage message, boolean offline) {
        Log.i("rade3", "receive common msg:" + message.content + "   " + message.extra + "    " + this);
        handler.post(new ImMessageDisplayTask(this, message));
    }

    /**
     * Status 3 cancels the packet and shows a toast. Status 0 opens the grab dialog, and any other
     * status opens the result dialog. The latest dialogs are kept so onDestroy can dismiss them.
     */
    @Override
    public void showMessage(RedPacketDetailEntity redPacketDetail) {
        if (redPacketDetail == null)
            return;
        if (redPacketDetail.status == 3) {
            ToastUtils.show(App.getInstance(), "红包已失效");
            redPacketManager.cancelRedPacket(redPacketDetail.coinRedPacketID);
            return;
        }
        if (redPacketDetail.status == 0) {
            redPacketDialog = new RobRedPacketDialog(this, redPacketDetail, roomId);
            redPacketDialog.show();
        } else {
            redPacketResultDialog = new LuckRedPacketResultDialog(this, roomId, redPacketDetail);
            redPacketResultDialog.show();
        }
    }

    public void showSystemMessage(LiveMessageEntity message) {

        middleLayout.addChatMessage(message);
        testPanel.addLog(new Object[]{"收到系统消息:" + message.content + "  " + message.code});
        refreshLiveLayout();
    }

    /**
     * Non-special effects are dropped.
     */
    public void showGiftBanner(LiveGiftBannerMsg giftBannerMessage) {
        if (!GiftInfo.isSpecialEffect(giftBannerMessage.effect))
            return;

        liveController.getGiftPanel().add(giftBannerMessage.giftID, giftBannerMessage.giftName, giftBannerMessage.effect,
                null, giftBannerMessage.senderName, giftBannerMessage.receiverName, "" + roomId,
                "", true, true,
                false, false, System.currentTimeMillis(), null, null, "", giftBannerMessage.resourceID);
    }

    /**
     * The result order is the host, then the audio queue, then the video queue. A null user gives
     * an empty list even when the queues have entries. gameRecordID and linkMicObjectID must be
     * numeric when present.
     */
    public List<LiveUserInfo> buildApplyList(LiveUserInfo user, MemberList<ApplyMemberEntity> audioQueue,
                                             MemberList<ApplyMemberEntity> videoQueue) {
        List<LiveUserInfo> list = new ArrayList<>();

        if (user == null) {
            return list;
        }

        if (!TextUtils.isEmpty(user.gameRecordID) && Long.parseLong(user.gameRecordID) > 0L) {
            user.isGaming = true;
        }

        user.anchor = true;
        list.add(user);
        if (audioQueue != null && audioQueue.size() > 0) {
            for (ApplyMemberEntity entity : audioQueue) {
                LiveUserInfo info = new LiveUserInfo();
                info.nickname = entity.linkMicName;
                info.avatarURL = entity.linkMicAvatarURL;
                info.charmValue = entity.charmValueCount;
                info.gender = entity.linkMicGender;
                info.isQueenOpen = entity.isQueenOpen;
                info.memberID = Integer.parseInt(entity.linkMicObjectID);
                info.gameRecordID = entity.gameRecordID;
                info.fashionFile = entity.fashionFile;
                info.isGaming = entity.isGaming;

                list.add(info);
            }
        }

        if (videoQueue != null && videoQueue.size() > 0) {
            for (ApplyMemberEntity entity : videoQueue) {
                LiveUserInfo info = new LiveUserInfo();
                info.nickname = entity.linkMicName;
                info.avatarURL = entity.linkMicAvatarURL;
                info.charmValue = entity.charmValueCount;
                info.gender = entity.linkMicGender;
                info.isQueenOpen = entity.isQueenOpen;
                info.memberID = Integer.parseInt(entity.linkMicObjectID);
                info.gameRecordID = entity.gameRecordID;
                info.fashionFile = entity.fashionFile;
                info.isGaming = entity.isGaming;

                list.add(info);
            }
        }

        return list;
    }

    /**
     * cpStatus is reported as 0 when there is no CP info.
     */
    @Override
    public void showRoomGift(UserProfileEntity entity) {
        bottomLayout.setAnchorInfo(entity);
        cpWidget.setCPInfo(entity.cpInfo);
        AccessPointEvent.sendBroadcastIfReady()
                .setResourceKey("SFWeeklyCP")
                .recordCount(1)
                .setAccessPointDesc("CP位曝光")
                .setExtInt1(1)
                .setExtInt2(entity.cpInfo != null ? entity.cpInfo.getCpStatusType() : 0)
                .commit();
    }

    /**
     * The welfare panel is set only when both the response and its info are present.
     */
    @Override
    public void showAnchorWelfare(AnchorWelfareResponse info) {
        if (info != null) {
            AnchorWelfareInfo welfareInfo = info.webfareInfo;
            if (welfareInfo != null) {
                middleLayout.setAnchorWelfare(welfareInfo);
            }
        }
    }
}
