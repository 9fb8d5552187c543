/*
 * Holds process-wide state for one mini-game match and reacts to IM messages about it. getInstance
 * lazily creates a single instance, whose constructor registers an IM chat listener; each incoming
 * envelope then reaches onImMessage and is routed by its code. The handlers read matchState, which
 * only setMatchState and resetMatchState change, and update the other fields. They then call
 * onViewEvent(3, n) on the PlayGroundController, finish activities, show toasts or drive the
 * floating window. release unregisters the listener and drops the instance, so the next
 * getInstance starts again from default field values.
 */
package com.za.youth.ui.playground;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;

import com.google.gson.GsonBuilder;
import com.za.youth.App;
import com.za.youth.event.EventBusUtil;
import com.za.youth.event.PlayerMicStateChangeFromImEvent;
import com.za.youth.ui.live_video.business.LiveViewerActivity;
import com.za.youth.ui.live_video.business.secret_chat.SecretChatActivity;
import com.za.youth.ui.live_video.business.secret_chat.state.SecretChatState;
import com.za.youth.ui.live_video.entity.GameEntity;
import com.za.youth.ui.live_video.im.live_bean.GameEndMsg;
import com.za.youth.ui.live_video.im.live_bean.GameLeaveEntity;
import com.za.youth.ui.live_video.im.live_bean.GameMicStateChangeEntity;
import com.za.youth.ui.live_video.im.live_bean.OneMoreGameMsg;
import com.za.youth.ui.live_video.im.live_bean.OneMoreGameStartMsg;
import com.za.youth.ui.live_video.im.live_bean.base.ILiveMsgType;
import com.za.youth.ui.live_voice.VoiceLiveViewerActivity;
import com.za.youth.ui.playground.entity.AudioListEntity;
import com.za.youth.ui.playground.entity.GameMatchStateEntityNotifyMsg;
import com.za.youth.ui.playground.entity.GameMatchSuccessEntityNotifyMsg;
import com.za.youth.ui.playground.entity.GroupEntity;
import com.za.youth.ui.playground.widget.float_view.FloatViewManager;
import com.za.youth.ui.profile.manger.GameManager;
import com.za.youth.ui.test.TestPanelView;
import com.za.youth.user.UserInfoManager;
import com.talreren.android.im.business.ImFacade;
import com.talreren.android.im.business.callback2.DataListener;
import com.talreren.android.im.business.model.MessageEnvelope;
import com.talreren.base.ActivityStack;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.ToastUtils;

public class PlaygroundManager {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads; release sets it back to null.
     */
    private static volatile PlaygroundManager instance;

    /**
     * -1 after construction or resetMatchState; the query methods treat 1 as waiting, 2 as matched
     * and 3 as game started.
     */
    private int matchState = -1;

    public int getMatchState() {
        return matchState;
    }

    public boolean isGameStarted() {
        // Gates the mic-change and leave-room handlers, so those IM messages are ignored until the
        // state has been set to 3.
        return matchState == 3;
    }

    public boolean isMatched() {
        return matchState == 2;
    }

    /**
     * reset() does not touch matchState, so clearing a session fully takes both calls.
     */
    public void resetMatchState() {
        matchState = -1;
    }

    public void resetPhase() {
        phase = 1;
    }

    /**
     * Besides unregistering, this nulls the singleton, so later getInstance calls build a new
     * manager with default fields and register a new listener. Code that still holds the old
     * reference keeps the old state.
     */
    public void release() {
        ImFacade.removeChatListener(imListener);
        instance = null;
    }

    /**
     * Starts at 1 and returns to 1 through resetPhase, which reset() also calls.
     */
    private int phase = 1;

    /**
     * True on construction; reset() turns it off.
     */
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private String iconUrl;

    private String title;

    private long roomId;

    private GameEntity matchInfo;

    private int objectId;
    private long gameId;
    private int playerCount;
    private int matchRound;
    private String roomName;
    private String matchName;
    private long timestamp;
    private int gameStatus;
    private String description;

    public GameEndMsg getGameEnd() {
        return gameEnd;
    }

    private long gameRecordId;
    private int gameType;
    private int groupCount;
    private int playType;
    private String groupListJson;
    private OneMoreGameMsg oneMoreGame;
    private GameEndMsg gameEnd;
    private AudioListEntity matchEntity;
    /**
     * Package-visible controller that receives onViewEvent(3, n) for each handled game message;
     * every call site checks it for null first.
     */
    PlayGroundController listener;

    public long getGameRecordId() {
        return gameRecordId;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public long getRoomId() {
        return roomId;
    }

    public int getObjectId() {
        return objectId;
    }

    public long getGameId() {
        return gameId;
    }

    public int getPhase() {
        return phase;
    }

    public int getGroupCount() {
        return groupCount;
    }

    public OneMoreGameMsg getOneMoreGame() {
        return oneMoreGame;
    }

    public int getPlayType() {
        return playType;
    }

    public String getGroupListJson() {
        return groupListJson;
    }

    public int getGameType() {
        return gameType;
    }

    public String getDescription() {
        return description;
    }

    public GameEntity getMatchInfo() {
        return matchInfo;
    }

    public int getGameStatus() {
        return gameStatus;
    }

    public int getPlayerCount() {
        return playerCount;
    }

    public int getMatchRound() {
        return matchRound;
    }

    public boolean isMatching() {
        return matching;
    }

    /**
     * Set only through setMatching; reset() puts it back to false.
     */
    private boolean matching;

    public boolean isMatchWaiting() {
        return matchState == 1;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public void setGroupListJson(String groupListJson) {
        this.groupListJson = groupListJson;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public void setGameStatus(int gameStatus) {
        this.gameStatus = gameStatus;
    }

    public void setPlayerCount(int playerCount) {
        this.playerCount = playerCount;
    }

    public void setMatchRound(int matchRound) {
        this.matchRound = matchRound;
    }


    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setGroupCount(int groupCount) {
        this.groupCount = groupCount;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getMatchName() {
        return matchName;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    //已经准备的玩家
    public LongSparseArray<Boolean> readyMap = new LongSparseArray<>();


    private FloatViewManager floatView;

    private boolean hasStarted;

    public void setHasStarted(boolean hasStarted) {
        this.hasStarted = hasStarted;
    }

    /**
     * The outer null check skips locking once the instance exists; the inner check under the class
     * lock stops two threads from each creating one.
     */
    public static PlaygroundManager getInstance() {
        if (instance == null) {
            synchronized (PlaygroundManager.class) {
                if (instance == null) {
                    instance = new PlaygroundManager();
                }
            }
        }
        return instance;
    }

    //接收到IM消息的回调
    private DataListener imListener = new ImMessageReceiver(this);

    /**
     * Target of dispatchSecretChatEvent; while it is null those events are dropped.
     */
    private SecretChatState.Listener secretChatCallback;

    /**
     * Private, so instances come only from getInstance, and each one adds its own imListener to
     * ImFacade.
     */
    private PlaygroundManager() {
        ImFacade.addChatListener(imListener);
    }

    /**
     * 接收到IM消息
     */
    void onImMessage(MessageEnvelope msg) {
        // Logs every envelope, including codes that fall through to the default branch.
        Log.i("dbg0011", "msg:" + msg.code + " content:" + msg.content);
        TestPanelView.log("收到匹配成功的消息:" + msg.content + "  ----code:" + msg.code);
        switch (msg.code) {
            case ILiveMsgType.COIN_PLAY_GROUND_MATCH_SUCCESS:
                GameMatchSuccessEntityNotifyMsg gameMatchSuccessEntity = msg.getContentEntity(GameMatchSuccessEntityNotifyMsg.class);
                // A success notice is acted on only when this manager is already in the matched
                // state (2) and the message is for the playground game type. Other success
                // messages are only logged.
                if (gameMatchSuccessEntity != null
                        && isMatched()
                        && gameMatchSuccessEntity.gameType == GameMatchSuccessEntityNotifyMsg.GAME_TYPE_PLAY_GROUND) {
                    //释放资源，离开房间
                    GameManager.getInstance().exitGame();

                    //结束自己的页面
                    ActivityStack.getInstance().finishByClass(SecretChatActivity.class);
                    // Any open live-room pages, video or voice, are closed before the match
                    // proceeds.
                    ActivityStack.getInstance().finishByClass(LiveViewerActivity.class);
                    ActivityStack.getInstance().finishByClass(VoiceLiveViewerActivity.class);

                    // Every player in every non-null group is marked ready before the list is
                    // handed on.
                    for (int i = 0; i < gameMatchSuccessEntity.groupList.size(); i++) {
                        GroupEntity group = gameMatchSuccessEntity.groupList.get(i);
                        for (int j = 0; group != null && j < group.playerList.size(); j++) {
                            group.playerList.get(j).hasReady = true;
                        }
                    }
                    // Emptied right before the pipeline runs, so ready entries from an earlier
                    // match cannot mix with this one.
                    readyMap.clear();
                    // With no scheduler given, fromIterable emits synchronously, so each group's
                    // players are flattened and handed to the subscriber before this case reaches
                    // its break.
                    io.reactivex.Observable.fromIterable(gameMatchSuccessEntity.groupList)
                            .flatMap(new PlayerListFlattener(this))
                            .subscribe(new GameMatchSuccessSubscriber(this, gameMatchSuccessEntity));
                }
                TestPanelView.log("游乐场游戏匹配成功im:" + msg.content);
                break;
            case ILiveMsgType.COIN_PLAY_GROUND_MATCH_STATE://匹配状态
                // A null top activity fails the instanceof test below and takes the first branch.
                BaseActivity top = (BaseActivity) ActivityStack.getInstance().getTop();
                if (!(top instanceof PlayGroundActivity)) {
                    GameMatchStateEntityNotifyMsg gameMatchEntityNotifyMsg = msg.getContentEntity(GameMatchStateEntityNotifyMsg.class);
                    // In the background (playground page not on top), a status of 1 while waiting
                    // (state 1) shows the floating window with the icon, title and play type from
                    // the message. A matched state (2) with any other message ends the match
                    // instead.
                    if (gameMatchEntityNotifyMsg != null && gameMatchEntityNotifyMsg.matchStatus == 1
                            && isMatchWaiting()) {
                        //显示悬浮窗口
                        setIconUrl(gameMatchEntityNotifyMsg.iconMin);
                        setTitle(gameMatchEntityNotifyMsg.title);
                        setPlayType(gameMatchEntityNotifyMsg.playType);
                        // Type 1 is passed to the builder as its play type; see showFloatView.
                        showFloatView(1);
                    } else if (isMatched()) {
                        // The fields are cleared before release drops this instance, so the
                        // current reference is empty as well.
                        reset();
                        if (gameMatchEntityNotifyMsg != null && !TextUtils.isEmpty(gameMatchEntityNotifyMsg.msg)) {
                            ToastUtils.showToast(App.getInstance(), gameMatchEntityNotifyMsg.msg);
                        }
                        //隐藏悬浮窗
                        dismissFloatView();
                        //释放匹配监听
                        release();
                    }
                    TestPanelView.log("游乐场游戏的匹配状态im:" + msg.content);
                } else {
                    // When the playground page is on top, only the matched state is handled: state
                    // is cleared, the listener is released, a fixed "no opponent" toast is shown
                    // and that page is closed.
                    if (isMatched()) {
                        reset();
                        //取消匹配
                        release();
                        ToastUtils.showToast(App.getAppContext(), "没匹配到对手，稍后试试吧~");
                        top.finish();
                    }
                }
                break;
            case ILiveMsgType.PLAY_GROUND_MEMBER_MIC_STATE_CHANGE:
                //开麦关麦通知
                GameMicStateChangeEntity gameMicStateChangeEntity = msg.getContentEntity(GameMicStateChangeEntity.class);
                // Mic changes from the current member are skipped, so only other players' changes
                // are posted.
                if (gameMicStateChangeEntity != null && gameMicStateChangeEntity.objectID != UserInfoManager.getInstance().getMemberId()) {
                    if (isGameStarted()) {
                        BaseActivity topActivity = (BaseActivity) ActivityStack.getInstance().getTop();
                        EventBusUtil.post(new PlayerMicStateChangeFromImEvent(gameMicStateChangeEntity.status, gameMicStateChangeEntity.objectID));
                        // The sender id and mic status are carried in gameId and playerCount,
                        // which getGameId and getPlayerCount then return, before view event 32 is
                        // raised.
                        if (listener != null && isGameStarted()) {
                            setGameId(gameMicStateChangeEntity.objectID);
                            setPlayerCount(gameMicStateChangeEntity.status);
                            listener.onViewEvent(3, 32);
                        }
                    }
                }
                TestPanelView.log("用户开麦关麦im:" + msg.content);
                break;
            case ILiveMsgType.LIVE_GAME_ONE_MORE_GAME:
                OneMoreGameMsg oneMoreGameMsg = msg.getContentEntity(OneMoreGameMsg.class);
                if (oneMoreGameMsg != null) {
                    // The message is stored before notifying, so the controller can read it
                    // through getOneMoreGame when event 37 arrives.
                    setOneMoreGame(oneMoreGameMsg);
                    if (listener != null) {
                        listener.onViewEvent(3, 37);
                    }
                }
                break;
            case ILiveMsgType.LIVE_GAME_ONE_MORE_GAME_START:
                OneMoreGameStartMsg oneMoreGameStartMsg = msg.getContentEntity(OneMoreGameStartMsg.class);
                // Cleared before the pipeline so that a value left from a previous rematch cannot
                // pass the check below.
                groupsValid = false;
                if (oneMoreGameStartMsg != null) {
                    // Runs synchronously like the success pipeline, so groupsValid has its final
                    // value when subscribe returns.
                    io.reactivex.Observable.fromIterable(oneMoreGameStartMsg.groupList)
                            .flatMap(new PlayerListFlatMapper(this))
                            .subscribe(new PlayerFollowSubscriber(this));

                    // The group JSON, record id and play type are stored, and event 38 raised,
                    // only if groupsValid is true after every player has been emitted.
                    if (groupsValid) {
                        // Because only @Expose fields are written, fields without the annotation
                        // are missing from the stored JSON.
                        String groupJson = new GsonBuilder()
                                //只序列化带 @Expose 注解的属性
                                .excludeFieldsWithoutExposeAnnotation()
                                .create().toJson(oneMoreGameStartMsg.groupList);
                        setGroupListJson(groupJson);
                        setGameRecordId(oneMoreGameStartMsg.gameRecordID);
                        setPlayType(oneMoreGameStartMsg.playType);

                        if (listener != null) {
                            listener.onViewEvent(3, 38);
                        }
                    }
                }
                break;
            case ILiveMsgType.LIVE_GAME_RESULT:
                GameEndMsg gameEndMsg = msg.getContentEntity(GameEndMsg.class);
                if (gameEndMsg != null) {
                    // Stored first so the controller can read it through getGameEnd on event 36.
                    setGameEnd(gameEndMsg);
                    if (listener != null) {
                        listener.onViewEvent(3, 36);
                    }
                }
                break;
            case ILiveMsgType.LIVE_GAME_OBJECT_NOT_IN_LIVE_ROOM:
                // Always shows a fixed failure toast, then raises event 39 if a controller is set.
                ToastUtils.showToast(App.getAppContext(), "游戏开始失败");
                if (listener != null) {
                    listener.onViewEvent(3, 39);
                }
                break;
            case ILiveMsgType.PLAY_GROUND_LEAVE_CHAT_ROOM:
                GameLeaveEntity gameLeaveEntityMsg = msg.getContentEntity(GameLeaveEntity.class);
                // The leaving player's id is stored through setRoomId and read back by getRoomId
                // before event 31.
                if (gameLeaveEntityMsg != null && listener != null && isGameStarted()) {
                    setRoomId(gameLeaveEntityMsg.objectID);
                    listener.onViewEvent(3, 31);
                }
                TestPanelView.log("离开游戏聊天室im:" + msg.content);
                break;
            case ILiveMsgType.LIVE_GAME_LEAVE:
                // Only logged; no state changes.
                TestPanelView.log("离开游戏消息im:" + msg.content);
                break;
            default:
                break;
        }
    }

    /**
     * Only hides the view; floatView stays set, so updateFloatView still reaches the hidden view.
     */
    public void dismissFloatView() {
        if (floatView != null) {
            floatView.hide();
        }
    }

    /**
     * The old window is hidden first so that only one is shown at a time. The window is placed
     * 140dp from the right edge and 143dp from the bottom. For example, a 1080px-wide display at
     * density 3 gives x = 1080 − 420 = 660.
     */
    public void showFloatView(int floatStartType) {
        dismissFloatView();
        FloatViewManager.Builder builder = FloatViewManager.builder(App.getInstance());
        builder.setX(DimensionUtils.getDisplayWidth(App.getInstance()) - DimensionUtils.dpToPx(App.getInstance(), 140.0F));
        builder.setY(DimensionUtils.getDisplayHeight(App.getInstance()) - DimensionUtils.dpToPx(App.getInstance(), 143.0F));
        // The icon from matchInfo takes priority; the iconUrl set from a match-state message is
        // used only when matchInfo is null.
        builder.setSource(getMatchInfo() != null ? getMatchInfo().iconMin : getIconUrl());
        builder.setPlayType(floatStartType);
        floatView = builder.build();
        floatView.show();
    }

    public void setGameEnd(GameEndMsg gameEndMsg) {
        this.gameEnd = gameEndMsg;
    }

    /**
     * Package-visible so the rematch-start pipeline can set it; onImMessage reads it right after
     * subscribing.
     */
    boolean groupsValid = false;

    public void setMatchState(int matchState) {
        this.matchState = matchState;
    }

    public void setGameRecordId(long gameRecordId) {
        this.gameRecordId = gameRecordId;
    }

    public void setMatchInfo(GameEntity o) {
        this.matchInfo = o;
    }

    public void setOneMoreGame(OneMoreGameMsg oneMoreGameMsg) {
        this.oneMoreGame = oneMoreGameMsg;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setMatchEntity(AudioListEntity o) {
        this.matchEntity = o;
    }

    public void setSecretChatCallback(SecretChatState.Listener secretChatCallback) {
        this.secretChatCallback = secretChatCallback;
    }

    public void setListener(PlayGroundController listener) {
        this.listener = listener;
    }

    public void setMatching(boolean b) {
        this.matching = b;
    }

    /**
     * Forwards the event and bundle unchanged if a secret-chat listener is set; otherwise nothing
     * happens.
     */
    public void dispatchSecretChatEvent(int eventType, Bundle bundle) {
        if (secretChatCallback != null) {
            secretChatCallback.onEvent(eventType, bundle);
        }
    }

    /**
     * Returns all game fields to defaults: ids and counts to 0, play type to -1, text and entity
     * fields to null, phase to 1. It also disables the manager and clears the matching flag.
     * matchState, readyMap, hasStarted, groupsValid and the listeners are left as they are.
     */
    public void reset() {
        resetPhase();
        setGameRecordId(0);
        setMatchInfo(null);
        setGroupListJson(null);
        setPlayType(-1);
        setIconUrl(null);
        setTitle(null);
        setTimestamp(0);
        setRoomId(0);
        setDescription(null);
        setGameId(0);
        setPlayerCount(0);
        setGroupCount(0);
        setMatchRound(0);
        setRoomName(null);
        setMatchName(null);
        setMatchEntity(null);
        setEnabled(false);
        setGameEnd(null);
        setOneMoreGame(null);
        setGameType(0);
        setMatching(false);
    }

    /**
     * Does nothing until showFloatView has built a window at least once.
     */
    public void updateFloatView(int x, int y) {
        if (floatView != null) {
            floatView.updatePosition(x, y);
        }
    }
}
