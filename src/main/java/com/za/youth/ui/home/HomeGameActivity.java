/*
 * Hosts a full-screen game window and connects it to GameManager, GamePresenter and IM pushes.
 * GameStateListener turns game action codes into presenter calls or a close. Presenter callbacks
 * and IM pushes become JSON commands sent to the game through GameManager. currentRoomId is the
 * state shared between onLiveRoomEntered and onDestroy. Closing always goes through the overridden
 * finish(), which exits the game and ends the activity 100 ms later.
 */
package com.za.youth.ui.home;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.gyf.barlibrary.ImmersionBar;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.event.DownloadEvent;
import com.za.youth.event.EventBusUtil;
import com.za.youth.framework.network.ApiResponse;
import com.za.youth.ui.home.entity.GameGroupData;
import com.za.youth.ui.home.entity.GameInfo;
import com.za.youth.ui.home.entity.GamePageInfo;
import com.za.youth.ui.home.presenter.GamePresenter;
import com.za.youth.ui.home.view.HomeDataView;
import com.za.youth.ui.live_game.GameJsonBuilder;
import com.za.youth.ui.live_video.entity.GameRoomInfo;
import com.za.youth.ui.playground.PlaygroundManager;
import com.za.youth.ui.playground.entity.GameMatchStateEntityNotifyMsg;
import com.za.youth.ui.playground.entity.GameMatchSuccessEntityNotifyMsg;
import com.za.youth.ui.profile.manger.GameManager;
import com.za.youth.ui.profile.widget.FullScreenGameWindow;
import com.talreren.android.im.business.ImFacade;
import com.talreren.android.im.business.callback2.DataListener;
import com.talreren.android.im.business.model.MessageEnvelope;
import com.talreren.base.frame.activity.BaseTitleActivity;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ToastUtils;

import org.greenrobot.eventbus.Subscribe;

public class HomeGameActivity extends BaseTitleActivity implements HomeDataView {
    private FullScreenGameWindow gameWindow;
    /**
     * Stays empty until onLiveRoomEntered stores a room id. onDestroy leaves the room only when
     * this is non-empty.
     */
    private String currentRoomId = "";
    private GamePresenter presenter;
    /**
     * Read from the game_data intent extra in init and may stay null. While it is null, the
     * abandon and suspend actions do nothing.
     */
    private GameInfo gameData;
    private GameManager gameManager;
    /**
     * Main-looper handler used for the delayed finish and the float view update.
     */
    private Handler handler;
    /**
     * Created with the instance, so the same listener object that is added in bindListener is the
     * one removed in onDestroy.
     */
    private DataListener imListener = new GameImListener(this);

    @Override
    public void bindListener() {
        gameWindow.setListener(new GameWindowErrorListener(this));
        ImFacade.addChatListener(imListener);
    }

    @Override
    public void findViews() {
        gameWindow = find(R.id.game_window);
    }

    @Override
    public void finish() {
        // Every close path goes through this override, including GameStateListener and the window
        // error listener, so the game is told to exit before the activity closes.
        gameManager.exitGame();
        //退出游戏后延迟关闭Activity
        handler.postDelayed(new FinishActivityRunnable(this), 100L);
    }

    /**
     * Lets FinishActivityRunnable reach the platform finish() without repeating the game exit done
     * in the override.
     */
    void superFinish() {
        super.finish();
    }

    @Override
    public void init() {
        // Bound to the main looper, so the delayed runnables run on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        setTitleBarVisible(false);
        if(getIntent() != null) {
            // getSerializableExtra returns null when the extra is absent, which leaves gameData
            // null.
            gameData = (GameInfo) getIntent().getSerializableExtra("game_data");
        }
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar immersionBar = getImmersionBar();
        immersionBar.keyboardEnable(isKeyboardEnable());
        immersionBar.init();
    }

    @Override
    public void initViewData() {
        presenter = new GamePresenter(this);
        gameManager = GameManager.getInstance();
        gameManager.setGameMode(2);
        // Routes game action codes to onGameAbandon, onGameSuspend or finish.
        gameManager.setMessageListener(new GameStateListener(this));

        if (gameData != null) {
            // Passes the resource id to the profile-package GameInfo singleton, which is a
            // different class from the entity GameInfo held in gameData.
            com.za.youth.ui.profile.manger.GameInfo.getInstance().setGameId(gameData.resourceID);
        }
        gameWindow.attachActivity(this);
    }

    /**
     * Handles action 1001 by asking the presenter to load info for this game id. Both this method
     * and onGameSuspend do nothing without game_data.
     */
    final void onGameAbandon() {
        if (gameData == null) {
            return;
        }
        presenter.loadGameInfo(gameData.gameID);
    }

    /**
     * Handles action 1100 by starting a new match for the same game id.
     */
    final void onGameSuspend() {
        if (gameData == null) {
            return;
        }
        presenter.startGameMatch(gameData.gameID);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_game;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never closes the activity directly. While the game runs it
        // receives command 101; otherwise Back does nothing.
        if (gameManager.isRunning()) {
            gameManager.sendToGame(GameJsonBuilder.buildCmdJson(101, ""));
        }
    }

    @Override
    protected boolean shouldLockOrientation() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The window feature and flags are set before super.onCreate, because requestWindowFeature
        // must be called before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // Registration lets onGameEnter receive DownloadEvent. It is paired with the unregister
        // call in onDestroy.
        EventBusUtil.registerIfAbsent(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImFacade.removeChatListener(imListener);
        // presenter is null if initViewData never ran. In that case no room leave or match cancel
        // is sent.
        if (presenter != null) {
            if (!StringUtils2.isEmpty(currentRoomId)) {
                presenter.leaveGame(currentRoomId);
            }
            // The chess-room match is cancelled whether or not one was started.
            presenter.cancelGameMatch(GameMatchSuccessEntityNotifyMsg.GAME_TYPE_CHESS_ROOM);
        }
        EventBusUtil.unregisterIfPresent(this);
    }

    @Override
    public void sendCloseMessage() {
        if (gameManager == null) {
            return;
        }
        // Sends command 103 to the game. Nothing is sent when the manager was never set.
        gameManager.sendToGame(GameJsonBuilder.buildCmdJson(103, ""));
    }

    @Subscribe
    public void onGameEnter(DownloadEvent event) {
        // Only state 3 forwards the downloaded resource id and file path to the game. Other
        // download states are ignored.
        if(event.state == 3){
            com.za.youth.ui.profile.manger.GameInfo.getInstance().forwardToGame(event.resourceId, event.filePath);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing and resuming the game follow the activity lifecycle.
        gameManager.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forces portrait unless landscape was explicitly requested.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        gameManager.resume();
        //延迟更新悬浮窗位置
        handler.postDelayed(new FloatWindowRunnable(this), 400L);
    }

    @Override
    protected void onStop() {
        super.onStop();
        PlaygroundManager manager = PlaygroundManager.getInstance();
        // Unlike FloatWindowRunnable, this passes the display height minus 140dp first and the
        // display width minus 143dp second.
        if (manager != null && manager.isMatched()) {
            manager.updateFloatView(DimensionUtils.getDisplayHeight(getContext()) - DimensionUtils.dpToPx(App.getInstance(), 140.0F), DimensionUtils.getDisplayWidth(getContext())- DimensionUtils.dpToPx(App.getInstance(), 143.0F));
        }
    }

    /**
     * 读取对局信息，发送用户信息，进入房间
     */
    @Override
    public void onGameRecordLoaded(ApiResponse<GamePageInfo> response) {
        // Nothing is sent to the game without response data.
        if (response == null || response.data == null) {
            return;
        }
        if (gameManager != null) {
            gameManager.sendToGame(GameJsonBuilder.buildUserInfoJson(response.data));
            // User info is sent to the game either way, but the game is entered only for a
            // positive record id.
            if (response.data.gameRecordID > 0) {
                presenter.enterGame(response.data.gameRecordID);
            }
        }
    }

    /**
     * 进入直播房间回调
     */
    @Override
    public void onLiveRoomEntered(GameRoomInfo gameRoomInfo) {
        // Stored so that onDestroy can leave this room.
        currentRoomId = gameRoomInfo.roomId;
        // The room info's toString() output is sent to the game as raw data under command 100.
        String rawJson = gameRoomInfo.toString();
        gameManager.sendToGame(GameJsonBuilder.buildRawDataJson(100, rawJson));
    }

    void handleImMessage(MessageEnvelope imMessage) {
        // Codes other than 1053, 113 and 112 are ignored.
        switch (imMessage.code) {
            case 1053:
                GameGroupData gameGroupData = imMessage.getContentEntity(GameGroupData.class);
                // Only chess-room group data counts as a start failure. It is shown as a toast and
                // also sent to the game as command 102.
                if (gameGroupData != null && gameGroupData.gameType == GameMatchSuccessEntityNotifyMsg.GAME_TYPE_CHESS_ROOM) {
                    ToastUtils.show(App.getAppContext(), "游戏开始失败");
                    gameManager.sendToGame(GameJsonBuilder.buildCmdJson(102, "游戏开始失败"));
                }
                break;
            case 113:
                GameMatchStateEntityNotifyMsg gameMatchStateEntityNotifyMsg = imMessage.getContentEntity(GameMatchStateEntityNotifyMsg.class);
                // A matchStatus of 0 shows the message's msg text and forwards it to the game as
                // command 102.
                if (gameMatchStateEntityNotifyMsg != null && gameMatchStateEntityNotifyMsg.matchStatus == 0) {
                    ToastUtils.show(App.getAppContext(), gameMatchStateEntityNotifyMsg.msg);
                    gameManager.sendToGame(GameJsonBuilder.buildCmdJson(102, gameMatchStateEntityNotifyMsg.msg));
                }
                break;
            case 112:
                GameMatchSuccessEntityNotifyMsg gameMatchSuccessEntityNotifyMsg = imMessage.getContentEntity(GameMatchSuccessEntityNotifyMsg.class);
                if (gameMatchSuccessEntityNotifyMsg != null &&
                    gameMatchSuccessEntityNotifyMsg.gameType == GameMatchSuccessEntityNotifyMsg.GAME_TYPE_CHESS_ROOM) {
                    // A chess-room match success enters the game using the pushed record id.
                    presenter.enterGame(gameMatchSuccessEntityNotifyMsg.gameRecordID);
                }
                break;
        }
    }
}
