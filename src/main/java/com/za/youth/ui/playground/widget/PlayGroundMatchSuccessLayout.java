/*
 * Runs one matched play-ground game round inside an Android view: an Egret native engine is
 * embedded in a GameWindow, a voice controller carries in-game audio, and a result panel appears
 * when the round ends. Numbered scene events arriving in handleEvent drive the flow: showView
 * creates the presenter and audio engine, startMatchGame builds a GameRoomEntity from the
 * group-list JSON and shows the pre-game screen, and loadGameResource and launchGame start the
 * engine. Case 36 swaps the game for the result panel. Mic state goes three ways: to the
 * presenter, to the game through sendToGame, and into micStates. Leaving goes through the
 * presenter, whose onLeaveRoom callback mutes, stops the game and notifies the parent scene.
 */
package com.za.youth.ui.playground.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.castle.resource.ResourceManager;
import com.za.youth.castle.resource.loader.ZipResourceLoader;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.GameExitEvent2;
import com.za.youth.event.PlayerMicStateChangeFromImEvent;
import com.za.youth.util2.LocalPathHelper;
import com.za.youth.ui.live_game.GameJsonBuilder;
import com.za.youth.ui.live_game.GameWindow;
import com.za.youth.ui.live_video.dialog.InviterCountDownDialog;
import com.za.youth.ui.live_video.entity.GameEntity;
import com.za.youth.ui.live_video.entity.GamePlayerEntity;
import com.za.youth.ui.live_video.entity.GameRoomEntity;
import com.za.youth.ui.live_video.entity.GameRoomInfo;
import com.za.youth.ui.live_video.im.live_bean.GameEndMsg;
import com.za.youth.ui.live_video.im.live_bean.OneMoreGameMsg;
import com.za.youth.ui.live_video.live_views.model.LiveConfig;
import com.za.youth.ui.live_video.service.GamesService;
import com.za.youth.ui.live_video.util.PlayerGroupUtils;
import com.za.youth.ui.playground.PlayGroundController;
import com.za.youth.ui.playground.PlayGroundVoiceController;
import com.za.youth.ui.playground.view.GameRoomView;
import com.za.youth.ui.playground.entity.AudioListEntity;
import com.za.youth.ui.playground.presenter.RoomPresenter;
import com.za.youth.ui.profile.tracking.CastleEventReporter;
import com.za.youth.ui.test.TestPanelView;
import com.za.youth.user.UserInfoManager;
import com.za.youth.widget.AppCommonDialog;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ToastUtils;
import com.talreren.network.NetworkManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements Runnable so this same instance can be posted to App.mainHandler as the readiness
 * timeout, which removeCallbacks(this) cancels. It is the RoomPresenter's GameRoomView and the
 * result layout's RoundAgainListener.
 */
public class PlayGroundMatchSuccessLayout extends BasePlayGroundView implements
        View.OnClickListener,
        GameRoomView,
        Runnable,
        PlayGroundGameResultLayout.RoundAgainListener {
    /**
     * Delay for the readiness check in run(): 30 * 1000 = 30000 ms.
     */
    private static final Long timeoutMillis = 30 * 1000L;

    private PlayGroundGameResultLayout gameResultLayout;
    LinearLayout voiceLayout;
    private ImageView voiceMuteIcon;
    private TextView voiceMuteText;

    private AppCommonDialog confirmDialog;
    private InviterCountDownDialog settlementDialog;

    /**
     * Starts true, and onClick flips it before applying, so the first tap unmutes; onLeaveRoom
     * puts it back to true.
     */
    private boolean voiceMuted = true;// 是否闭麦


    /**
     * Set true only by case 27 and cleared by case 36 and hideView; handleBackPressed uses it to
     * choose between a confirmation dialog and leaving at once.
     */
    private boolean gameStarted = false; // 是否游戏中

    /**
     * Resets the result panel to status -1 before the game window is shown again, both in
     * showGameWindow and in case 38.
     */
    private void resetResultStatus() {
        gameResultLayout.setStatus(-1);
    }

    /**
     * The voice layout is hidden in every case, but the dialog appears only when a game record id
     * above zero exists. The reference is kept so hideView can dismiss it.
     */
    private void showSettlementDialog() {
        voiceLayout.setVisibility(View.GONE);
        GameEntity matchInfo = sceneCourier.getMatchInfo();
        if (sceneCourier.getGameRecordId() > 0) {
            InviterCountDownDialog view = new InviterCountDownDialog(getContext(), false);
            view.setGameType(1);
            view.setGameIconUrl(matchInfo.icon);
            view.setGameName(matchInfo.title);
            view.setTeamMode(matchInfo.playType);
            view.setPlayerListJson(sceneCourier.getGroupListJson());
            view.setInviterId(sceneCourier.getGameRecordId());
            settlementDialog = view;
            settlementDialog.show();
            settlementDialog.setCallback(new DialogConfirmListener(this));
        }
    }

    /**
     * The listener decides what the confirm and cancel buttons do. The dialog is stored so that
     * case 36 and hideView can close it if the round ends first.
     */
    private void showExitConfirm() {
        AppCommonDialog dialog = AppCommonDialog.create(getContext());
        dialog.setContentText("中途退出自动认输，确定中途退出游戏吗？");
        dialog.setSureText("确定");
        dialog.setCancelText("取消");
        dialog.setListener(new MatchExitDialogListener(this));
        confirmDialog = dialog;
        confirmDialog.show();
    }

    /**
     * Needs initAudioEngine to have created audioEngine; it only clears the listener and leaves
     * the session running.
     */
    public void stopAudio() {
        audioEngine.clearListener();
    }

    /**
     * Packs the selected match and the exit value into a Bundle and dispatches it as event 40;
     * onLeaveRoom uses this when singleton is true.
     */
    private void sendExitMatch(int value) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("selected_game", sceneCourier.getMatchInfo());
        bundle.putInt("exitMatch", value);
        dispatchEvent(40, bundle);
    }

    private LiveConfig liveParams;

    /**
     * Created once and reused. initAudioEngine passes this same object to the engine, and case 27
     * later writes the stream channel on it.
     */
    private LiveConfig getLiveParams() {
        if (liveParams == null)
            liveParams = LiveConfig.create();
        return liveParams;
    }

    public PlayGroundMatchSuccessLayout(@NonNull Context context) {
        this(context, null);
    }

    public PlayGroundMatchSuccessLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayGroundMatchSuccessLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static PlayGroundMatchSuccessLayout inflate(Context context, ViewGroup parent, PlayGroundController controller) {
        // Inflated with attachToRoot false, so the caller adds it to a parent; onFinishInflate has
        // already bound the child views before the controller is set.
        PlayGroundMatchSuccessLayout view = (PlayGroundMatchSuccessLayout) LayoutInflater.from(context).inflate(R.layout.play_ground_match_success_layout, parent, false);
        if (view != null) {
            view.setPlayGroundController(controller);
        }
        return view;
    }


    // game begin
    RoomPresenter presenter;

    PlayGroundController controller;


    /**
     * Built by startMatchGame; loadGameResource stores the joined room in intoGameEntity, which
     * leaveGame, hideView and the JS error handler read.
     */
    GameRoomEntity preGameEntity;

    private EgretNativeAndroid egretNative;
    private PlayGroundVoiceController audioEngine;
    GameWindow gameWindow;
    /**
     * Lets stopGame call exitGame only once launchGame has reached the point of adding the game
     * view.
     */
    private boolean gameRunning = false;

    /**
     * Blocks a second launchGame while the engine is up; hideView and case 36 clear it so the next
     * round can launch.
     */
    private boolean engineRunning = false;
    /**
     * Makes initAudioEngine run once per view instance; stopGame also does nothing until it is
     * set.
     */
    private boolean audioInitialized = false; // 语音引擎是否已初始化

    boolean gameReady = false;// 游戏是否已准备完毕，超时仍未准备完毕则离开房间
    /**
     * Reset to false in showGameWindow; case 28 acts on back presses only while it is true.
     */
    boolean roundStarted = false;


    private void setPlayGroundController(PlayGroundController controller) {
        this.controller = controller;
    }


    /**
     * Synchronized so two calls cannot both pass the engineRunning check. Each failure shows a
     * toast, logs and leaves the room through the presenter, so showView must already have created
     * it.
     */
    final synchronized void launchGame(String gameUrl) {
        if (egretNative == null || engineRunning) {
            TestPanelView.log("游行运行出错，正在游戏中");
            return;
        }

        if (!egretNative.checkGlEsVersion()) {
            ToastUtils.show(getContext(), "该设备暂不支持游戏");
            TestPanelView.log("设备不支持游戏");
            presenter.leaveRoom(sceneCourier.getDescription());
            return;
        }

        // The preload directory is assigned before initialize is called with the built URL.
        egretNative.config.preloadPath = LocalPathHelper.getGameDir();
        if (!egretNative.initialize(buildGameUrl(gameUrl))) {
            ToastUtils.show(getContext(), "游戏引擎初始失败");
            TestPanelView.log("游戏引擎初始失败");
            presenter.leaveRoom(sceneCourier.getDescription());
            return;
        }
        FrameLayout rootView = egretNative.getRootFrameLayout();
        if (rootView == null) {
            ToastUtils.show(getContext(), "游戏引擎初始失败");
            TestPanelView.log("游戏界面失败");
            presenter.leaveRoom(sceneCourier.getDescription());
            return;
        }
        //开始游戏后，超时仍未收到游戏准备完毕则离开房间
        TestPanelView.log("开始玩游戏");
        // gameRunning and the attached view come before engineRunning, so stopGame can exit the
        // engine even if a later step throws.
        gameRunning = true;
        gameWindow.addGameView(rootView);
        engineRunning = true;
        // Posted last, so run() fires 30 s after a successful start. If gameReady is still false
        // by then, it leaves the room. hideView and detaching take it back with the game.
        App.mainHandler.postDelayed(this, timeoutMillis);
    }


    /**
     * Mid-game, leaving needs confirmation; before the game starts it leaves directly, with
     * presenter null-checked only on this branch.
     */
    private void handleBackPressed() {
        if (gameStarted) {
            showExitConfirm();
        } else {
            if (presenter != null)
                presenter.leaveRoom(sceneCourier.getDescription());
        }
    }

    private String buildGameUrl(String gameUrl) {
        return "http://game.com/" + gameUrl + "/index.html";
    }

    final void leaveGame() {
        // Does nothing until loadGameResource has stored a room; otherwise it requests leaving
        // that roomId and hands the result to MatchSuccessLoadListener.
        if (preGameEntity == null || preGameEntity.intoGameEntity == null) {
            return;
        }
        NetworkManager.newLifecycleRequestBuilder((com.trello.rxlifecycle2.LifecycleProvider) null).createCall(NetworkManager.createService(GamesService.class).leaveGame(preGameEntity.intoGameEntity.roomId))
                .subscribe(new MatchSuccessLoadListener(this));
    }


    /**
     * Applies the mute to the engine first, then updates the button and reports the state;
     * audioEngine must already exist.
     */
    private void setMute(boolean mute) {
        audioEngine.setLocalAudioMuted(mute);
        setVoiceIsMute(mute);
    }

    /**
     * The flag means muted: true shows the closed-mic icon with label "开麦" and reports state 0,
     * while false shows the open icon with "关麦" and reports 1.
     */
    private void setVoiceIsMute(boolean isVoiceOpen) {
        int state;
        if (isVoiceOpen) {
            voiceMuteIcon.setImageResource(R.drawable.icon_play_ground_mic_close);
            voiceMuteText.setText("开麦");
            state = 0;
        } else {
            voiceMuteIcon.setImageResource(R.drawable.icon_play_ground_mic_open);
            voiceMuteText.setText("关麦");
            state = 1;
        }
        presenter.updateMicStatus(state, sceneCourier.getDescription());
    }

    /**
     * JSON goes to the game through the "ZASendToJS" external interface; if the engine was never
     * created the message is dropped.
     */
    final void sendToGame(String jsonContent) {
        if (egretNative != null) {
            Log.i("rade3", "send to gameMsg:" + jsonContent);
            TestPanelView.log("发送游戏内容：" + jsonContent);
            egretNative.callExternalInterface("ZASendToJS", jsonContent);
        }
    }


    @Override
    public void run() {
        // Runs from the timeout that launchGame posts; if the game never reported ready, the room
        // is left.
        if (!gameReady) {
            presenter.leaveRoom(sceneCourier.getDescription());
            TestPanelView.log("游戏超时");
        }
    }

    private void scheduleDelayedTask() {
        // Fades this view out over 250 ms; HideOnAnimationEndListener handles the end of the
        // animation.
        fadeOut(this, 250L, new HideOnAnimationEndListener(this));
    }

    /**
     * Steps run in order: create, start the RTC worker, attach the shared LiveConfig, start with
     * audio disabled, bind events, set the listener. The channel is joined later, in case 27.
     */
    private void initAudioEngine() {
        if (audioInitialized) {
            return;
        }
        Log.i("cxj6", "initAudioEngine:");
        audioInitialized = true;
        audioEngine = new PlayGroundVoiceController(getContext(), this);
        audioEngine.initRtcWorker(0);
        audioEngine.setConfig(getLiveParams());
        audioEngine.setAudioEnabled(false);
        audioEngine.bindEventHandler();
        audioEngine.setListener(new GameJoinListener(this));
    }

    /**
     * Runs from bindViews, so once per inflation; config is set before the JS interfaces are
     * registered.
     */
    private void initEgretNative() {
        egretNative = new EgretNativeAndroid(getContext());
        egretNative.config.showFPS = false;
        egretNative.config.fpsLogTime = 30;
        egretNative.config.disableNativeRender = false;
        egretNative.config.clearCache = false;
        egretNative.config.loadingTimeout = 0;
        // 注册与写游戏交互的方式，通知给游戏
        registerJsInterfaces();
    }

    /**
     * Prepares a fresh round: the round flag is reset, audio is set up once, and the game window
     * is shown over a hidden, reset result panel.
     */
    private void showGameWindow() {
        this.roundStarted = false;
        initAudioEngine();
        gameWindow.resizeContentLayout();
        gameResultLayout.setVisibility(View.GONE);
        resetResultStatus();
        gameWindow.setVisibility(View.VISIBLE);
        // 啟用presenter
        presenter = new RoomPresenter(this);
        showSettlementDialog();
    }


    private void bindViews() {
        initEgretNative();
        gameWindow = findViewById(R.id.game_window);
        gameResultLayout = findViewById(R.id.layout_game_result);
        voiceLayout = findViewById(R.id.ll_voice);
        voiceMuteIcon = findViewById(R.id.iv_voice_mute);
        voiceMuteText = findViewById(R.id.voice_mute_btn);
    }


    /**
     * Registers four callbacks: game-to-native messages, engine errors, JS errors and state
     * reports.
     */
    private void registerJsInterfaces() {
        if (null != egretNative) {
            // 注册Native与游戏交互的方式，通知给游戏
            egretNative.setExternalInterface("sendToNative", new NativeGameMessageHandler(this));
            // 注册JS抛出的Error回调
            egretNative.setExternalInterface("@onError", new NativeGameErrorHandler(this));
            egretNative.setExternalInterface("@onJSError", message -> {
                // The report carries the member id, plus game id and role once a room is loaded,
                // then the raw message; it goes to the log, the test panel and a "game_error"
                // access-point event.
                String msg = "Native get onJSError message: 用户id：" + UserInfoManager.getInstance().getMemberId();
                if (preGameEntity != null && preGameEntity.intoGameEntity != null) {
                    msg += " 游戏id--->" + preGameEntity.intoGameEntity.gameID + "   role-->" + preGameEntity.intoGameEntity.gameRole;
                }
                msg += message;
                Log.i("rade4", "游戏发生js错误错误：" + msg);
                TestPanelView.log("游戏发生js错误错误：" + msg);
                AccessPointEvent.newInstance().setResourceKey("game_error").setAccessPoint(2).
                        setAccessPointDesc("游戏发生js错误错误：" + msg).report();
            });
            // 注册游戏状态回调
            egretNative.setExternalInterface("@onState", message -> {
                String msg = "Native get onState message: " + message;
                Log.i("rade4", "游戏当前状态：" + msg);
                TestPanelView.log("游戏当前状态：" + msg);
            });
        }
    }

    /**
     * Nothing is stopped before audio has been initialized; the engine is exited only if
     * launchGame got far enough, and the audio session is always stopped after that.
     */
    final void stopGame() {
        if (audioInitialized) {
            if (null != egretNative && gameRunning) {
                egretNative.exitGame();
            }
            if (null != audioEngine) {
                audioEngine.stopSession();
            }
        }
    }

    @Override
    public void onRoundAgain(int objectID) {
        // The engine is exited before the choice is recorded. Any id other than 3 asks for another
        // round with the last game id and the user's group, and only 0 is also reported as a
        // play-again click.
        egretNative.exitGame();
        sceneCourier.setObjectId(objectID);
        if (objectID == 3) { // leave room
            presenter.leaveRoom(sceneCourier.getDescription(), true);
        } else {
            presenter.roundAgain(sceneCourier.getDescription(), sceneCourier.getGameEnd().gameID, findWinningGroupId(sceneCourier.getGameEnd().groupList));
            if (objectID == 0) { //再来1局
                CastleEventReporter.reportPlayAgainClick(sceneCourier.getTitle());
            }
        }
    }

    /**
     * Despite its name, returns the groupID of the first group that contains the current member.
     * For example, with groups {5: [7]} and {9: [3]} and member 3 it returns 9; it returns 0 for a
     * null or empty list or when the member is absent.
     */
    protected int findWinningGroupId(List<GameEndMsg.GameEndGroupStats> groupList) {
        if (groupList == null || groupList.size() < 1) {
            return 0;
        }
        for (int i = 0; i < groupList.size(); i++) {
            List<GamePlayerEntity> players = groupList.get(i).playerList;
            if (players == null || players.size() < 1) {
                continue;
            }
            for (int j = 0; j < players.size(); j++) {
                if (UserInfoManager.getInstance().getMemberId() == players.get(j).objectID)
                    return groupList.get(i).groupID;

            }
        }
        return 0;
    }

    @Override
    public void showView(int type) {
        super.showView(type);
        // Drops any fade-out left from the last hideView before the window is shown again.
        clearAnimation();
        showGameWindow();
    }


    @Override
    public void hideView(int type) {
        // Clears the round flags and the pending timeout first. Exceptions from the engine are
        // printed and swallowed, so GameExitEvent2 is still posted and both dialogs are still
        // dismissed.
        super.hideView(type);
        gameStarted = false;
        engineRunning = false;
        App.mainHandler.removeCallbacks(this);
        scheduleDelayedTask();
        // 游戏退出
        if (egretNative != null) {
            try {
                // The game gets the current group JSON before the engine exits; when no room was
                // loaded, null is passed to the builder.
                sendToGame(GameJsonBuilder.buildCurrentGroupJson(preGameEntity != null ? preGameEntity.intoGameEntity : null));
                egretNative.exitGame();//引擎退出
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        EventBusUtil.post(new GameExitEvent2());

        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        if (settlementDialog != null) {
            settlementDialog.dismiss();
            settlementDialog = null;
        }
    }

    @Override
    public void handleEvent(int event) {
        // The payload for each event is read from sceneCourier, which the sender fills in
        // beforehand.
        switch (event) {
            case 32: {
                long objectId = sceneCourier.getObjectId();
                // The value from getPlayerCount is passed to updateAvatar as a string; this
                // happens only while the result panel is visible.
                int micState = sceneCourier.getPlayerCount();
                if (gameResultLayout != null && gameResultLayout.getVisibility() == View.VISIBLE) {
                    gameResultLayout.updateAvatar(objectId, String.valueOf(micState));
                }
                break;
            }
            case 34:
                // A count of 0 mutes and any other value unmutes.
                setMute(sceneCourier.getPlayerCount() == 0);
                break;
            case 28:
                if (roundStarted) {
                    handleBackPressed();
                }
                break;
            case 39:
                // The server-side game is left first, then the room.
                leaveGame();
                presenter.leaveRoom(sceneCourier.getDescription());
                break;
            case 36:// 游戏结束，显示结果界其
                // Clearing engineRunning lets the next round launch again. queryRoomStatus answers
                // through showRoomStatus, which refreshes the panel's avatars once it is visible.
                gameStarted = false;
                if (egretNative != null) {
                    egretNative.exitGame();
                }
                gameWindow.setVisibility(GONE);
                gameWindow.clearContent();
                engineRunning = false;
                gameResultLayout.setRoundAgainClickListener(this);
                showGameResult(gameResultLayout, sceneCourier.getGameEnd());
                gameResultLayout.setVisibility(VISIBLE);
                presenter.queryRoomStatus(sceneCourier.getDescription());
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
                break;
            case 37:
                OneMoreGameMsg oneMoreGame = sceneCourier.getOneMoreGame();
                // beginMatch leaves the room with the extra flags true and 1. Otherwise the button
                // shows state 1 when the sender is the current member and state 2 when it is
                // someone else.
                if (oneMoreGame.beginMatch) {
                    presenter.leaveRoom(sceneCourier.getDescription(), true, 1);
                } else if (oneMoreGame.objectID == UserInfoManager.getInstance().getMemberId()) {
                    gameResultLayout.updateOneMoreTimeButton(R.drawable.bg_play_ground_ready, 1);
                } else {
                    gameResultLayout.updateOneMoreTimeButton(R.drawable.bg_play_ground_other_side_ready, 2);
                }
                break;
            case 27:
                // 加入游戏
                liveParams.stream.channel = sceneCourier.getRoomName();
                liveParams.stream.channelKey = sceneCourier.getMatchName();
                liveParams.stream.memberId = String.valueOf(UserInfoManager.getInstance().getMemberId());
                audioEngine.joinGameChannel();
                audioEngine.setLocalAudioMuted(true);
                gameStarted = true;
                break;
            case 38:
                // Swaps the result panel back to the game window and runs the pre-game flow again.
                gameResultLayout.setVisibility(GONE);
                gameWindow.setVisibility(VISIBLE);
                resetResultStatus();
                startMatchGame();
                break;
            case 31:
                // The leave state 3 is shown only when getRoomId differs from the current member
                // id.
                if (sceneCourier.getRoomId() != UserInfoManager.getInstance().getMemberId()) {
                    gameResultLayout.updateOneMoreTimeButton(R.drawable.bg_play_ground_other_side_leave, 3);
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // registerIfAbsent keeps a reattached view from subscribing twice.
        EventBusUtil.registerIfAbsent(this);
    }


    /**
     * Runs on the main thread: it records the user's mic status and forwards it to the game.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerMicStateChangeFromImEvent(PlayerMicStateChangeFromImEvent event) {
        if (event != null) {
            micStates.put(event.userId, event.micStatus);
            sendToGame(GameJsonBuilder.buildSwitchJson(event.micStatus, event.userId));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The timeout is cancelled before the game stops, so run() cannot fire on a detached view.
        App.mainHandler.removeCallbacks(this);
        stopGame();
        EventBusUtil.unregisterIfPresent(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_voice) {
            voiceMuted = !voiceMuted;
            setMute(voiceMuted);
            // Reports 2 when the new state is muted and 1 when it is unmuted.
            CastleEventReporter.reportSwitchClick(voiceMuted ? 2 : 1,sceneCourier.getTitle());
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        if (egretNative != null) {
            // The engine pauses and resumes along with the host's visibility.
            egretNative.pause();
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        if (egretNative != null) {
            egretNative.resume();
        }
    }

    /**
     * Maps user id to mic status; filled by IM events and by the user's own updates, and cleared
     * in onLeaveRoom.
     */
    Map<Long, Integer> micStates = new HashMap();

    @Override
    public void onMicStatusUpdated(int micStatus) {
        // The user's own status goes to the game first and is then stored alongside the other
        // players'.
        sendToGame(GameJsonBuilder.buildSwitchJson(micStatus, UserInfoManager.getInstance().getMemberId()));
        micStates.put(UserInfoManager.getInstance().getMemberId(), micStatus);
        Log.i("cxj", "setVoiceIsMute" + micStatus);
        if (gameResultLayout != null && gameResultLayout.getVisibility() == View.VISIBLE) {
            gameResultLayout.updateFollowState(micStatus);
        }
    }

    final void loadGameResource(GameRoomInfo game) {
        // The room is stored even if the checks below fail. On success the zip package named by
        // resourceID is loaded, and GameDownloadListener continues from there.
        if (preGameEntity != null) {
            preGameEntity.intoGameEntity = game;
        }
        ZipResourceLoader zipLoader = ResourceManager.getInstance().getLoader(ZipResourceLoader.class);
        if (gameWindow == null || game == null || zipLoader == null) {
            ToastUtils.show(App.getInstance(), "游戏出现异常了~");
            presenter.leaveRoom(sceneCourier.getDescription());
            return;
        }
        zipLoader.loadPackage(game.resourceID, new GameDownloadListener(this));
    }

    final void startMatchGame() {
        // With an empty group-list JSON nothing happens. Otherwise the list is split with
        // PlayerGroupUtils (true, then false) and the false group is appended to the true one, so
        // otherPlayerEntity lists one group and then the other.
        if (!StringUtils2.isEmpty(sceneCourier.getGroupListJson())) {
            voiceLayout.setVisibility(View.GONE);
            Gson gson = new Gson();
            List list = gson.fromJson(sceneCourier.getGroupListJson(),
                    new MatchPlayerListToken(this).getType());
            List<GamePlayerEntity> blueList = PlayerGroupUtils.getPlayerList(list, true);
            List<GamePlayerEntity> redList = PlayerGroupUtils.getPlayerList(list, false);
            blueList.addAll(redList);

            // A new entity is built each time, replacing the previous one. leaveGame and
            // loadGameResource read it later.
            preGameEntity = new GameRoomEntity();
            preGameEntity.inviter = true; // 邀约方
            preGameEntity.gameIconUrl = sceneCourier.getMatchInfo().iconMin;
            preGameEntity.gameName = sceneCourier.getMatchInfo().title;
            preGameEntity.gameRecordID = sceneCourier.getGameRecordId();
            preGameEntity.otherPlayerEntity = blueList;
            preGameEntity.gameType = sceneCourier.getMatchInfo().playType;
            sceneCourier.setTitle(sceneCourier.getMatchInfo().title);

            if (gameWindow != null) {
                gameWindow.setSource(1);
                gameWindow.setPreGameEntity(preGameEntity);
                // GameWindowListener receives the window's callbacks for this round.
                gameWindow.setListener(new GameWindowListener(this));
                gameWindow.showPreGame();
            }
        }
    }

    private void showGameResult(PlayGroundGameResultLayout resultLayout, GameEndMsg resultMsg) {
        // Only the first two groups are used, as blue and red; with fewer than two groups, or an
        // empty player list in either, the panel is left unbound.
        if (resultMsg == null
                || CollectionUtils.isEmpty(resultMsg.groupList)
                || resultMsg.groupList.size() < 2) {
            return;
        }
        GameEndMsg.GameEndGroupStats blue = resultMsg.groupList.get(0);
        GameEndMsg.GameEndGroupStats red = resultMsg.groupList.get(1);
        if (CollectionUtils.isEmpty(blue.playerList) || CollectionUtils.isEmpty(red.playerList)) {
            return;
        }
        resultLayout.bindResult(blue, red, getMatchType(blue, red), resultMsg.iconMin);
    }

    /**
     * Player counts choose the mode: 1 vs 1 gives 0, 2 vs 2 gives 1, and any other mix, such as 1
     * vs 2, gives -1.
     */
    private int getMatchType(GameEndMsg.GameEndGroupStats me, GameEndMsg.GameEndGroupStats other) {
        if (me == null || other == null) {
            return -1;
        }
        if (me.playerList.size() == 1 && other.playerList.size() == 1) {
            return 0;
        } else if (me.playerList.size() == 2 && other.playerList.size() == 2) {
            return 1;
        }
        return -1;
    }

    @Override
    public void showRoomStatus(AudioListEntity result) {
        // Sends "1" or "0" for each listed user's micOpen, only while the result panel is visible.
        if (gameResultLayout != null && gameResultLayout.getVisibility() == View.VISIBLE) {
            for (int i = 0; result.audioList != null && i < result.audioList.size(); i++) {
                gameResultLayout.updateAvatar(result.audioList.get(i).objectID, result.audioList.get(i).micOpen ? "1" : "0");
            }
        }
    }

    @Override
    public void onLeaveRoom(boolean singleton, int exitType) {
        // Muting goes through setMute, so the presenter also gets mic state 0. Then the map is
        // cleared, the game stops, and the parent gets event 40 (singleton) or event 29.
        voiceMuted = true;
        setMute(voiceMuted);
        micStates.clear();
        stopGame();
        if (singleton) {
            sendExitMatch(exitType);
        } else {
            sendEvent(29);
        }
    }

}
