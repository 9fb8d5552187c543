/*
 * Drives one Egret native game session as a lazily created singleton. The expected order is
 * init(activity), which builds and configures the engine view and registers its four native
 * callbacks, then startGame, which downloads the game package; the download callback calls
 * launchGame, which initializes the engine, hands its root layout to the GameViewListener and
 * starts a 30-second readiness timeout. Messages from the game reach GameMessageCallback, which
 * sets ready and forwards commands, and sendToGame pushes messages back. exitGame tells the game
 * to exit and, through clearInstance, lets the next getInstance build a fresh manager with ready
 * and running false.
 */
package com.za.youth.ui.profile.manger;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.za.youth.App;
import com.za.youth.castle.resource.ResourceManager;
import com.za.youth.castle.resource.loader.ZipResourceLoader;
import com.za.youth.ui.live_game.GameJsonBuilder;
import com.za.youth.ui.test.TestPanelView;
import com.za.youth.util2.LocalPathHelper;
import com.talreren.base.util.ToastUtils;

import java.io.File;

import org.egret.egretnativeandroid.EgretNativeAndroid;

public class GameManager {
    private static volatile GameManager instance;
    /**
     * Engine view created by init; pause, resume, sendToGame and exitGame skip the engine while it
     * is null.
     */
    EgretNativeAndroid egretView;
    GameViewListener viewListener;
    GameMessageListener gameInfo;
    GameRequester.RequestCallback requestCallback;
    /**
     * Set by GameMessageCallback when the game sends command 1001; GameTimeoutTask reads false as
     * a game that never became ready.
     */
    boolean ready = false;
    /**
     * True between a successful launchGame and exitGame; it blocks a second launch while a game is
     * up.
     */
    private boolean running = false;
    private int gameMode;
    /**
     * Pending 30-second readiness check, kept so exitGame can cancel it.
     */
    private Runnable timeoutTask;

    private GameManager() {

    }

    public static GameManager getInstance() {
        if (instance == null) {
            synchronized (GameManager.class) {
                if (instance == null) {
                    instance = new GameManager();
                }
            }
        }
        return instance;
    }

    public int getGameMode() {
        return gameMode;
    }

    /**
     * 游戏工作之前，需要确认资源下载完成
     * 游戏下载使用 ResourceManager
     */
    public void startGame() {
        // Reset so the launchGame triggered by this download is not refused as already running.
        running = false;
        Log.i("rade6", "当前游戏:" + GameInfo.getInstance().getGameId());
        GameDownloadCallback listener = new GameDownloadCallback(this);
        // Game mode 1 requests resource type 4 and any other mode type 3; the game id from
        // GameInfo names the package, and GameDownloadCallback handles the result.
        ResourceManager.getInstance().getLoader(ZipResourceLoader.class).loadByType(gameMode == 1 ? 4 : 3, GameInfo.getInstance().getGameId(), listener);
    }

    public boolean isRunning() {
        return running;
    }

    public void setGameMode(int gameMode) {
        this.gameMode = gameMode;
    }

    public void init(Activity context) {
        egretView = null;
        // Each init replaces any earlier engine view with a new one bound to this activity.
        egretView = new EgretNativeAndroid(context);
        EgretNativeAndroid.EgretNativeConfig cf = egretView.config;
        cf.showFPS = false;                             // 不显示FPS
        cf.fpsLogTime = 30;                             // FPS日志间隔
        cf.disableNativeRender = false;
        cf.clearCache = false;
        cf.loadingTimeout = 0;
        // Callbacks are registered only once the view exists, so without init they are never
        // bound.
        bindNativeCallbacks();
    }

    private void bindNativeCallbacks() {
        GameRequester requester = new GameRequester();
        if (egretView != null) {
            // sendToNative carries the game's messages, while @onError, @onJSError and @onState
            // carry engine errors and state; one GameRequester serves every API request the game
            // asks for.
            egretView.setExternalInterface("sendToNative", new GameMessageCallback(this, requester));
            egretView.setExternalInterface("@onError", new GameErrorCallback(this));
            egretView.setExternalInterface("@onJSError", new GameJsErrorCallback(this));
            egretView.setExternalInterface("@onState", new GameStateCallback(this));
        }
    }


    public void pause() {
        if (egretView != null) {
            egretView.pause();
        }
    }

    public void resume() {
        if (egretView != null) {
            egretView.resume();
        }
    }

    /**
     * Only forgets the singleton reference; holders of the current object keep using it and its
     * engine view, and the next getInstance creates a new manager.
     */
    public void clearInstance() {
        if (instance != null) {
            instance = null;
        }
    }


    private String buildGameUrl(String gameId) {
        return "http://game.com/" + gameId + "/index.html";
    }

    /**
     * Synchronized so two launches cannot both pass the running check. Each failure shows a toast
     * and calls notifyGameError, except a launch while a game is running, which only shows a
     * toast.
     */
    final synchronized void launchGame(String gameId) {
        if (egretView != null && !running) {
            // The GL ES check must pass before the engine is initialized; otherwise the user is
            // told the device is unsupported.
            boolean supportBase = egretView.checkGlEsVersion();
            if (supportBase) {
                egretView.config.preloadPath = LocalPathHelper.getGameDir();
                boolean result = egretView.initialize(buildGameUrl(gameId));
                if (result) {
                    FrameLayout layout = egretView.getRootFrameLayout();
                    if (layout != null) {
                        TestPanelView.addMessage("开始玩游戏");
                        if (viewListener != null) {
                            viewListener.onGameViewReady(layout);
                        }
                        running = true;
                        // The game has 30 s (30 * 1000 ms) to send command 1001; if it does not,
                        // GameTimeoutTask drops the singleton and reports an error.
                        timeoutTask = new GameTimeoutTask(this);
                        App.mainHandler.postDelayed(timeoutTask, 30 * 1000);
                        // From here on, results of API requests the game triggers are routed back
                        // into the game.
                        requestCallback = new GameRequestResultCallback(this);
                    } else {
                        ToastUtils.show(App.getInstance(), "游戏引擎初始失败");
                        TestPanelView.addMessage("游戏界面失败");
                        notifyGameError();
                    }
                } else {
                    ToastUtils.show(App.getInstance(), "游戏引擎初始失败");
                    TestPanelView.addMessage("游戏引擎初始失败");
                    notifyGameError();
                }
            } else {
                ToastUtils.show(App.getInstance(), "该设备暂不支持游戏");
                TestPanelView.addMessage("设备不支持游戏");
                notifyGameError();
            }
        } else {
            ToastUtils.show(App.getInstance(), "游行运行出错，正在游戏中");
            TestPanelView.addMessage("游行运行出错，正在游戏中");
        }
    }

    final void notifyGameError() {
        if (viewListener != null) {
            viewListener.onGameError();
        }
    }

    public void sendToGame(String gameMsg) {
        if (egretView != null) {
            Log.i("rade3", "send to gameMsg:" + gameMsg);
            TestPanelView.addMessage("客户端发送信息给游戏："+gameMsg);
            egretView.callExternalInterface("ZASendToJS", gameMsg);
        }
    }

    public void loadFromPath(String localPath) {
        // Launches with the file name only, as GameDownloadCallback does; a missing file is
        // ignored without any message.
        File file = new File(localPath);
        if (file.exists()) {
            launchGame(file.getName());
        }
    }


    public void exitGame() {
        // The view listener hears onGameDestroy then onGameExit even when no engine view exists.
        if (viewListener != null) {
            viewListener.onGameDestroy();
            viewListener.onGameExit();
        }
        if (egretView != null) {
            try {
                Log.i("rade3", "exitGame------------");
                // Command 2 goes to the game before the timeout is cancelled and the engine is
                // torn down.
                sendToGame(GameJsonBuilder.buildCmdJson(2, null));
                if (timeoutTask != null) {
                    App.mainHandler.removeCallbacks(timeoutTask);
                    timeoutTask = null;
                }
                // A running game gets the exit command a 3 ms head start before GameExitTask stops
                // the engine and clears the singleton; a game that never launched only has the
                // singleton cleared.
                if (running) {
                    App.mainHandler.postDelayed(new GameExitTask(this), 3L);
                } else {
                    clearInstance();
                }
                running = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setViewListener(GameViewListener gameViewListener) {
        this.viewListener = gameViewListener;
    }

    public void setMessageListener(GameMessageListener gameInfo) {
        this.gameInfo = gameInfo;
    }

    /**
     * Receives the session's lifecycle: onGameViewReady with the engine layout, onGameStart on
     * command 1008, onGameError on download, launch or timeout failure, and onGameDestroy then
     * onGameExit on exit.
     */
    public interface GameViewListener {
        void onGameStart();
        void onGameExit();

        void onGameDestroy();

        void onGameError();

        void onGameViewReady(View view);
    }

    /**
     * Gets the forwarded game commands, each with its data field as a string.
     */
    public interface GameMessageListener {
        void onGameMessage(String from, String msg);
    }
}
