/*
 * Hosts an Egret native game for one game room. onCreate registers for EventBus and the chat
 * listener. init reads the entry source and room data from the intent and builds the engine with
 * its JS interfaces. initViewData shows the pre-game window, whose callbacks store the room info
 * and start a zip package download. Once the package is on disk, GameDownloadListener or a
 * DownloadEvent calls startGame, which mounts the engine view and arms a 30-second timeout that
 * finishes the activity unless the game has reported ready. JSON goes to the game through
 * sendToGame, and chat messages for the room end or abort it on the main thread. finish and
 * onDestroy tear down the engine, post exit events and, while gameActive is true, ask the server
 * to leave the room.
 */
package com.za.youth.ui.live_game;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.gyf.barlibrary.ImmersionBar;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.event.DownloadEvent;
import com.za.youth.event.GameResultEvent;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.GameExitEvent2;
import com.za.youth.event.PlayerMicStateChangeFromImEvent;
import com.za.youth.event.CancelGamingTapEvent;
import com.za.youth.ui.home.HomeGameActivity;
import com.za.youth.ui.live_video.entity.GameRoomEntity;
import com.za.youth.ui.live_video.entity.GameRoomInfo;
import com.za.youth.ui.live_video.im.live_bean.GameEndMsg;
import com.za.youth.ui.live_video.im.live_bean.base.ILiveMsgType;
import com.za.youth.ui.live_video.service.GamesService;
import com.za.youth.ui.test.TestPanelView;
import com.za.youth.castle.resource.ResourceManager;
import com.za.youth.castle.resource.loader.ZipResourceLoader;
import com.za.youth.user.UserInfoManager;
import com.za.youth.util2.LocalPathHelper;
import com.za.youth.widget.AppCommonDialog;
import com.za.youth.analytics3.AccessPointEvent;
import com.talreren.android.im.business.ImFacade;
import com.talreren.android.im.business.callback2.DataListener;
import com.talreren.android.im.business.model.MessageEnvelope;
import com.talreren.base.ActivityStack;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.util.ToastUtils;
import com.talreren.network.NetworkManager;

import java.io.File;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameActivity extends BaseActivity implements Runnable {

    /**
     * Delay before run() checks readiness: 30 * 1000 = 30000 ms after a successful startGame.
     */
    private static final Long gameTimeoutMillis = 30 * 1000L;

    /**
     * Cleared only when a game-result message with a parsable body arrives; while it stays true,
     * leaveGame sends the leave-room request.
     */
    private boolean gameActive = true;
    GameRoomEntity gameData;
    private EgretNativeAndroid nativePlayer;

    /**
     * When true, back press and the close button ask for confirmation;
     * GameWindowCallback.onEnterGame sets it false so exits finish at once.
     */
    boolean confirmExit = true;
    GameWindow gameWindow;
    /**
     * Entry flag from the intent extra "source", 0 when absent; 1 picks game type 1 and the framed
     * layout in GameWindow, and any other value picks type 2.
     */
    private int source;

    /**
     * Kept as one instance so the listener added in onCreate is the same object removed in
     * onDestroy.
     */
    private DataListener messageListener = new GameMessageListener(this);
    /**
     * Set only after startGame succeeds; after that, any later startGame call only logs and
     * returns.
     */
    private boolean gameStarted = false;
    /**
     * Set by GameMessageHandler when the game sends cmd 1001; run() finishes the activity if it is
     * still false at the timeout.
     */
    boolean gameReady = false;

    /**
     * 离开游戏房间
     */
    private void leaveGame() {
        // The cancel event is posted on every call, even when no server request follows.
        EventBusUtil.post(new CancelGamingTapEvent(UserInfoManager.getInstance().getMemberId()));
        if (gameActive && gameData != null && gameData.intoGameEntity != null) {
            // The request needs the room id and is skipped once a game result has cleared
            // gameActive; GameLeaveObserver ignores the response.
            NetworkManager.newLifecycleRequestBuilder(null)
                    .createCall(NetworkManager.createService(GamesService.class).leaveGame(gameData.intoGameEntity.roomId))
                    .subscribe(new GameLeaveObserver(this));
        }
    }

    final int getGameType(){
        // Example: source 1 gives 1; source 0 or 3 gives 2.
        return source == 1 ? 1 : 2;
    }

    /**
     * 设置窗口事件回调
     */
    private void initGameWindow() {
        if (gameWindow != null) {
            gameWindow.setSource(source);
            gameWindow.setPreGameEntity(gameData);
            gameWindow.setListener(new GameWindowCallback(this));
            // showPreGame comes last because, when the entity already has room info, it calls
            // listener.onEnterGame at once, which needs the listener and data set above.
            gameWindow.showPreGame();
        }
    }

    /**
     *  初始化游戏引擎
     */
    private void initNativePlayer() {
        nativePlayer = new EgretNativeAndroid(this);
        final EgretNativeAndroid.EgretNativeConfig config = nativePlayer.config;
        config.showFPS = false;
        config.fpsLogTime = 30;
        config.disableNativeRender = false;
        config.clearCache = false;
        config.loadingTimeout = 0;
        // Interfaces are registered right after construction, before startGame calls initialize.
        registerExternalInterfaces();
    }

    /**
     * 注册游戏与原生交互回调
     */
    private void registerExternalInterfaces() {
        if (nativePlayer != null) {
            // sendToNative carries game messages to GameMessageHandler; the @-prefixed names
            // receive the engine's error, JS error and state callbacks.
            nativePlayer.setExternalInterface("sendToNative", new GameMessageHandler(this));
            nativePlayer.setExternalInterface("@onError", new GameErrorHandler(this));
            nativePlayer.setExternalInterface("@onJSError", new GameJsErrorHandler(this));
            nativePlayer.setExternalInterface("@onState", new GameStateHandler(this));
        }
    }

    /**
     * 退出游戏二次确认
     */
    final void confirmExit() {
        // With confirmation on, only the dialog's sure button finishes; otherwise finish is
        // immediate.
        if (confirmExit) {
            AppCommonDialog dialog = AppCommonDialog.create(this);
            dialog.setContentText("中途退出自动认输，确定中途退出游戏吗？");
            dialog.setListener(new ExitDialogListener(this));
            dialog.show();
        } else {
            finish();
        }
    }

    /**
     * 开始玩游戏
     */
    final synchronized void startGame(String fileName) {
        // Synchronized because both GameDownloadListener and onGameEnter may call it for the same
        // package; the gameStarted check lets only the first call proceed.
        if (nativePlayer == null || gameStarted) {
            TestPanelView.addLog("游行运行出错，正在游戏中");
            return;
        }
        // 检测设备支持
        if (!nativePlayer.checkGlEsVersion()) {
            ToastUtils.show(getContext(), "该设备暂不支持游戏");
            TestPanelView.addLog("设备不支持游戏");
            finish();
            return;
        }
        //打开游戏加载文件
        nativePlayer.config.preloadPath = LocalPathHelper.getGameDir();
        boolean init = nativePlayer.initialize(buildGameUrl(fileName));
        if (!init) {
            ToastUtils.show(getContext(), "游戏引擎初始失败");
            TestPanelView.addLog("游戏引擎初始失败");
            finish();
            return;
        }
        FrameLayout rootFrameLayout = nativePlayer.getRootFrameLayout();
        if (rootFrameLayout == null) {
            ToastUtils.show(getContext(), "游戏引擎初始失败");
            TestPanelView.addLog("游戏界面失败");
            finish();
            return;
        }
        TestPanelView.addLog("开始玩游戏");
        // The timeout is armed only after the view is mounted; the activity itself is the
        // Runnable, and onDestroy removes it.
        gameWindow.addGameView(rootFrameLayout);
        gameStarted = true;
        App.mainHandler.postDelayed(this, gameTimeoutMillis);
    }

    private String buildGameUrl(String fileName) {
        return "http://game.com/" + fileName + "/index.html";
    }

    /**
     * 发送消息给H5
     */
    final void sendToGame(String json) {
        // Does nothing until init has created the engine.
        if (nativePlayer != null) {
            Log.i("rade3", "send to gameMsg:" + json);
            TestPanelView.addLog("发送游戏内容：" + json);
            nativePlayer.callExternalInterface("ZASendToJS", json);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_layout;
    }

    @Override
    public void findViews() {
        gameWindow = (GameWindow) find(R.id.game_window);
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void finish() {
        // The slide-out animation is requested first. The engine is then sent the current group
        // and told to exit, and any exception is swallowed so the exit event still posts.
        super.finish(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
        if (nativePlayer != null) {
            try {
                // A null entity is passed on when gameData or its room info is missing.
                sendToGame(GameJsonBuilder.buildCurrentGroupJson(gameData != null ? gameData.intoGameEntity : null));
                nativePlayer.exitGame();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs on every finish call, so a second call posts the exit event again.
        EventBusUtil.post(new GameExitEvent2());
        ActivityStack.getInstance().remove(this);
    }

    @Override
    public void init() {
        // 游戏入口标识
        source = getIntent().getIntExtra("source", 0);
        // May be null when the extra is absent; later code checks before use.
        gameData = (GameRoomEntity) getIntent().getSerializableExtra("game_data");
        initNativePlayer();
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar immersionBar = getImmersionBar();
        immersionBar.reset();
        immersionBar.statusBarDarkFont(false, 0.2f);
        immersionBar.keyboardEnable(isKeyboardEnable());
        immersionBar.init();
    }

    @Override
    public void initViewData() {
        initGameWindow();
    }

    @Override
    public void onBackPressed() {
        // Back goes through confirmExit instead of closing directly.
        confirmExit();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameManager.getInstance().dismissDialog();
        // Matched by unregisterIfPresent and removeChatListener in onDestroy.
        EventBusUtil.registerIfAbsent(this);
        ImFacade.addChatListener(messageListener);
        AccessPointEvent.newInstance()
                .setResourceKey("SFGame")
                .setAccessPoint(1)
                .setAccessPointDesc("游戏面板曝光")
                .send();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also finishes any HomeGameActivity left on the stack.
        ActivityStack.getInstance().finishByClass(HomeGameActivity.class);
        // Cancels a pending timeout so run() cannot finish a destroyed activity.
        App.mainHandler.removeCallbacks(this);
        EventBusUtil.unregisterIfPresent(this);
        ImFacade.removeChatListener(messageListener);
        leaveGame();
    }

    /**
     * 下载游戏成功事件
     */
    @Subscribe
    public void onGameEnter(DownloadEvent event){
        // State 3 is treated as a finished download. The game starts only when the event's
        // resourceId equals the room's non-empty resourceID and the file exists.
        if (event.state == 3
                && gameData != null && gameData.intoGameEntity != null) {
            GameRoomInfo info = gameData.intoGameEntity;
            if (!TextUtils.isEmpty(info.resourceID) && !TextUtils.isEmpty(event.resourceId)
                    && !TextUtils.isEmpty(event.filePath) && info.resourceID.equals(event.resourceId)) {
                File file = new File(event.filePath);
                // No game is started on a destroyed or finishing activity.
                if (!isDestroyed() && !isFinishing() && file.exists()) {
                    startGame(file.getName());
                }
            }
        }
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The engine is paused and resumed together with the activity.
        if (nativePlayer != null) {
            nativePlayer.pause();
        }
    }

    /**
     * 玩家麦状态变化，通知游戏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayerMicStateChangeFromImEvent(PlayerMicStateChangeFromImEvent event) {
        if (event != null) {
            // Forwards the mic status and user id to the game as switch JSON.
            sendToGame(GameJsonBuilder.buildSwitchJson(event.micStatus, event.userId));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (nativePlayer != null) {
            nativePlayer.resume();
        }
    }

    @Override
    public void run() {
        // Timeout: if the game has not sent cmd 1001 within 30 s of startGame, the activity
        // finishes.
        if (!gameReady) {
            finish();
            TestPanelView.addLog("游戏超时");
        }
    }

    public long getGameRecordId() {
        // 0 when no room data was passed.
        return gameData != null ? gameData.gameRecordID : 0;
    }

    final void updateIntoGameEntity(GameRoomInfo entity) {
        if (gameData != null) {
            // Room info is stored before the checks below, so it is kept even when loading is
            // aborted.
            gameData.intoGameEntity = entity;
        }
        ZipResourceLoader resourceLoader = ResourceManager.getInstance().getLoader(ZipResourceLoader.class);
        // A missing window, entity or zip loader shows a toast and finishes.
        if (gameWindow == null || entity == null || resourceLoader == null) {
            ToastUtils.show(this, "游戏出现异常了~");
            finish();
            return;
        }
        // Downloads the package by resourceID; GameDownloadListener starts the game, or finishes
        // the activity on error.
        resourceLoader.loadPackage(entity.resourceID, new GameDownloadListener(this));
    }

    /**
     * 游戏推送消息
     */
    final void onGameMessage(MessageEnvelope message) {
        Log.i("rade3", "game activity 收到游戏通知消息:" + message.content + "   " + message.code);
        // Only two codes are handled; any other code is ignored.
        switch (message.code) {
            case ILiveMsgType.LIVE_GAME_RESULT:
                GameEndMsg msg = message.getContentEntity(GameEndMsg.class);
                if (msg != null) {
                    // Clearing gameActive skips the leave-room request in onDestroy; the activity
                    // finishes even when the body cannot be parsed.
                    gameActive = false;
                    // 游戏结束消息
                    EventBusUtil.post(new GameResultEvent(msg));
                }
                finish();
                break;
            case ILiveMsgType.LIVE_GAME_OBJECT_NOT_IN_LIVE_ROOM:
                // 游戏开始失败
                ToastUtils.show(App.getAppContext(), "游戏开始失败");
                finish();
                break;
        }
    }
}
