/*
 * Process-wide controller for the game screen. It starts GameActivity with a source and optional
 * room data, finds, resumes or closes it through the activity stack, and asks the server to enter
 * its game record. It also keeps a per-userId list of readiness entries for the linked-mic room.
 * When a game ends, it chooses the result dialog and which team appears on the left. showEndResult
 * stores the message and its first two groups in fields that the private helpers read, so those
 * helpers are meaningful only after that call.
 */
package com.za.youth.ui.live_game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.ui.live_video.dialog.GameEndDialog;
import com.za.youth.ui.live_video.dialog.GameInviteDialog;
import com.za.youth.ui.live_video.dialog.SingleButtonDialog;
import com.za.youth.ui.live_video.entity.GameRoomEntity;
import com.za.youth.ui.live_video.entity.GameRoomInfo;
import com.za.youth.ui.live_video.entity.GameStatusRequest;
import com.za.youth.ui.live_video.im.live_bean.GameEndMsg;
import com.za.youth.ui.live_video.linkmic.RoomJoinCallback;
import com.za.youth.ui.live_video.presenter.GameEntryLoader;
import com.za.youth.ui.live_video.service.GamesService;
import com.za.youth.user.UserInfoManager;
import com.talreren.base.ActivityStack;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.DimensionUtils;
import com.talreren.network.NetworkManager;

import java.util.ArrayList;
import java.util.ListIterator;

public class GameManager implements RoomJoinCallback {

    /**
     * Readiness entries, at most one per userId as long as they are added only through
     * addPlayerEntry; showEndResult clears them after showing a result.
     */
    private ArrayList<GameStatusRequest> userList = new ArrayList<>();
    /**
     * Source of the last startGame call; resumeGame relaunches with it and showResultDialog passes
     * it as the dialog type.
     */
    private int gameSource;
    /**
     * Dialog from the last showEndResult, cleared by dismissDialog; getShowingEndMsg reports
     * gameEndMsg only while this dialog is showing.
     */
    private GameEndDialog dialog;
    private GameEndMsg gameEndMsg;
    /**
     * The first two groups of the current end message, read by isSelfInFirstGroup,
     * showResultDialog, getResultType and isSelfInEitherGroup.
     */
    private GameEndMsg.GameEndGroupStats firstGroup;
    private GameEndMsg.GameEndGroupStats secondGroup;

    private GameManager() {}

    /**
     * Holder idiom: the JVM initializes INSTANCE once, on the first getInstance call, with
     * thread-safe class initialization and no explicit locking.
     */
    private static class GameManagerHolder {
        private static final GameManager INSTANCE = new GameManager();
    }

    public static GameManager getInstance() {
        return GameManagerHolder.INSTANCE;
    }

    /**
     * Launches with source 0.
     */
    public void launchGame(Context context, GameRoomEntity gameRoomEntity) {
        startGameWithSource(0,context, gameRoomEntity);
    }

    public void startGameWithSource(int source,Context context, GameRoomEntity gameRoomEntity){
        startGame(source,context, gameRoomEntity);
    }

    public boolean isGameActivityOpen() {
        return ActivityStack.getInstance().containsClass(GameActivity.class);
    }

    /**
     * Does nothing unless GameActivity is already on the activity stack; if it is, starts it again
     * with the remembered source and no game_data extra.
     */
    public void resumeGame(Context context) {
        if (isGameActivityOpen()) {
            startGame(gameSource,context, null);
        }
    }

    public void closeGameActivity() {
        if (isGameActivityOpen()) {
            ActivityStack.getInstance().finishByClass(GameActivity.class);
        }
    }

    /**
     * Sends the intoGame request only when GameActivity is open and has a non-zero record id;
     * GameEnterCallback closes the activity if the server reports failure.
     */
    public void joinGame() {
        if (isGameActivityOpen()) {
            GameActivity gameActivity = ActivityStack.getInstance().findByClass(GameActivity.class);
            if (gameActivity != null && gameActivity.getGameRecordId() != 0) {
                NetworkManager.newLifecycleRequestBuilder(null)
                        .createCall(NetworkManager.createService(GamesService.class)
                                .intoGame(gameActivity.getGameRecordId()))
                        .subscribe(new GameEnterCallback(this));
            }
        }
    }

    /**
     * Releases only the end dialog and its message; userList and the group fields are kept.
     */
    public void release() {
        dismissDialog();
    }

    public GameEndMsg getShowingEndMsg() {
        if (dialog != null && dialog.isShowing()) {
            return gameEndMsg;
        }
        return null;
    }

    /**
     * 获取连麦房间里的人员游戏准备信息
     */
    public ArrayList<GameStatusRequest> getUserList() {
        return userList;
    }

    /**
     * Keeps a 750:980 width-to-height ratio, multiplying before dividing to limit integer
     * truncation, e.g. width 1080 gives 1080*980/750 = 1411.
     */
    public int getGameHeight() {
        return DimensionUtils.getDisplayWidth(App.getAppContext()) * 980 / 750;
    }

    @Override
    public com.trello.rxlifecycle2.LifecycleProvider getLifecycleProvider() {
        return null;
    }

    @Override
    public Context getContext() {
        // Uses whichever activity is on top of the stack at call time.
        return ActivityStack.getInstance().getTop();
    }

    @Override
    public void onJoinFail(String errorCode, String errorMessage) {
    }

    /**
     * The context type decides how the activity starts. A BaseActivity uses its own animated
     * startActivity. A plain Activity starts the intent and then overrides the transition. Any
     * other context needs FLAG_ACTIVITY_NEW_TASK, because Android starts an activity from a
     * non-activity context only in a new task.
     */
    private void startGame(int source, Context context, GameRoomEntity gameRoomEntity) {
        gameSource = source;
        Intent intent = new Intent(context, GameActivity.class);
        intent.putExtra("source",source);
        // game_data is left out when there is no entity, as in resumeGame.
        if (gameRoomEntity != null) {
            intent.putExtra("game_data", gameRoomEntity);
        }
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).startActivity(intent, R.anim.slide_bottom_in, R.anim.slide_bottom_out);
        } else if (context instanceof Activity) {
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Replaces by userId: each existing entry with the same id is removed through the iterator,
     * which avoids ConcurrentModificationException, and then the new entry is appended. E.g.
     * [A(1), B(2)] plus A'(1) gives [B(2), A'(1)].
     */
    public void addPlayerEntry(GameStatusRequest userInfo) {

        if (userList.size() > 0) {
            ListIterator<GameStatusRequest> listIterator = userList.listIterator();

            while (listIterator.hasNext()) {
                GameStatusRequest gameStatusRequest = listIterator.next();
                if (gameStatusRequest.userId == userInfo.userId) {
                    listIterator.remove();
                }
            }
            userList.add(userInfo);
        } else {
            userList.add(userInfo);
        }
    }

    /**
     * Wraps received room info into an entity. gameRecordID is copied only when non-zero, so 0
     * leaves the entity's default. It then launches from the top activity with source 0.
     */
    @Override
    public void onGameRoomInfo(GameRoomInfo intoGameEntity, long gameRecordID) {
        GameRoomEntity gameRoomEntity = new GameRoomEntity();
        gameRoomEntity.intoGameEntity = intoGameEntity;
        if (gameRecordID != 0) {
            gameRoomEntity.gameRecordID = gameRecordID;
        }
        launchGame(getContext(), gameRoomEntity);
    }

    /**
     * A roomId of 0 skips the request; otherwise the loader, given this manager, enters the room.
     */
    public void showPlayerPanel(long roomId) {
        GameEntryLoader gameEntryLoader = new GameEntryLoader(this);
        if (roomId != 0) {
            gameEntryLoader.enterGame(roomId);
        }
    }

    public void clearUsers() {
        userList.clear();
    }

    /**
     * The finally block clears dialog and message even if dismiss throws, so getShowingEndMsg
     * returns null afterwards.
     */
    public void dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dialog = null;
            gameEndMsg = null;
        }
    }

    /**
     * Linear scan that returns the first entry with the id, or null.
     */
    public GameStatusRequest findUser(long userId) {
        for (int i = 0; i < userList.size(); i++) {
            GameStatusRequest user = userList.get(i);
            if (user.userId == userId) {
                return user;
            }
        }
        return null;
    }

    /**
     * Needs at least two groups and uses only the first two. If either player list is empty, no
     * dialog is shown and userList is kept. A non-zero roomId with the member in either group
     * selects GameInviteDialog; every other case gets SingleButtonDialog.
     */
    public void showEndResult(Context context, GameEndMsg gameEndMsg, long roomId, int source) {
        if (gameEndMsg == null || CollectionUtils.isEmpty(gameEndMsg.groupList) || gameEndMsg.groupList.size() < 2) {
            return;
        }
        this.gameEndMsg = gameEndMsg;
        firstGroup = gameEndMsg.groupList.get(0);
        secondGroup = gameEndMsg.groupList.get(1);

        if (!CollectionUtils.isEmpty(firstGroup.playerList)
                && !CollectionUtils.isEmpty(secondGroup.playerList)) {
            // 其他页面进入游戏，并且自己位于结算数据，则显示邀请弹窗
            if (roomId != 0 && isSelfInEitherGroup()) {
                // The member's own group is passed as the self result with its score first, and
                // the other group is passed as the opponent.
                dialog = new GameInviteDialog(context);
                //默认自己方在左侧
                if (isSelfInFirstGroup()) {
                    ((GameInviteDialog) dialog).setRoomId(roomId);
                    ((GameInviteDialog) dialog).setGameId(gameEndMsg.gameID);
                    ((GameInviteDialog) dialog).setPicture(gameEndMsg.picture);
                    ((GameInviteDialog) dialog).setTitle(gameEndMsg.title);

                    ((GameInviteDialog) dialog).setSelfResult(firstGroup);
                    ((GameInviteDialog) dialog).setOpponentResult(secondGroup);
                    ((GameInviteDialog) dialog).setGameMode(getResultType());
                    ((GameInviteDialog) dialog).setScores(firstGroup.playerScore, secondGroup.playerScore);

                    dialog.show();
                } else {
                    ((GameInviteDialog) dialog).setRoomId(roomId);
                    ((GameInviteDialog) dialog).setGameId(gameEndMsg.gameID);
                    ((GameInviteDialog) dialog).setPicture(gameEndMsg.picture);
                    ((GameInviteDialog) dialog).setTitle(gameEndMsg.title);

                    ((GameInviteDialog) dialog).setSelfResult(secondGroup);
                    ((GameInviteDialog) dialog).setOpponentResult(firstGroup);
                    ((GameInviteDialog) dialog).setGameMode(getResultType());
                    ((GameInviteDialog) dialog).setScores(secondGroup.playerScore, firstGroup.playerScore);

                    dialog.show();
                }
            }
            // 否则只显示结算弹窗
            else {
                // Source 1 hands off to showResultDialog, which puts the member's group on the
                // left and adds star counts. For other sources, the first group is shown as self
                // when the member is in it, when the scores are equal, or when containsSelf() on
                // the new dialog returns false; in every remaining case the second group is shown
                // as self.
                dialog = new SingleButtonDialog(context);

                if (source == 1) {
                    showResultDialog();
                } else {
                    //默认自己方在左侧
                    if (isSelfInFirstGroup() || firstGroup.playerScore == secondGroup.playerScore || !dialog.containsSelf()) {
                        dialog.setSelfResult(firstGroup);
                        dialog.setOpponentResult(secondGroup);
                        dialog.setGameMode(getResultType());
                        dialog.setScores(firstGroup.playerScore, secondGroup.playerScore);
                        dialog.setDialogType(source);
                        dialog.show();
                    } else {
                        dialog.setSelfResult(secondGroup);
                        dialog.setOpponentResult(firstGroup);
                        dialog.setGameMode(getResultType());
                        dialog.setScores(secondGroup.playerScore, firstGroup.playerScore);
                        dialog.setDialogType(source);
                        dialog.show();
                    }
                }
            }
            // Readiness entries are cleared after either dialog path, so the next game starts with
            // an empty list.
            GameManager.getInstance().clearUsers();//清空id
        }
    }

    /**
     * @return 如果自己方排在左侧返回true
     */
    private boolean isSelfInFirstGroup() {
        //默认自己方在左侧
        if (firstGroup != null && secondGroup != null && !CollectionUtils.isEmpty(firstGroup.playerList) && !CollectionUtils.isEmpty(secondGroup.playerList)) {
            // Only the first group's size decides the check: one player compares index 0, two
            // players compare both indices, and any other size returns false, e.g. a 3-player
            // group never matches.
            if (firstGroup.playerList.size() == 1) {//1v1对战
                long userId = UserInfoManager.getInstance().getMemberId();
                if (userId == firstGroup.playerList.get(0).objectID) {
                    return true;
                } else {
                    return false;
                }
            } else if (firstGroup.playerList.size() == 2) {//2v2对战
                long userId = UserInfoManager.getInstance().getMemberId();
                if (userId == firstGroup.playerList.get(0).objectID || userId == firstGroup.playerList.get(1).objectID) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * 按自己方在左侧显示结算弹窗
     */
    private void showResultDialog(){
        // Besides placing the member's group on the left, sets the star count from that group's
        // winAward and the dialog type from gameSource. A first group with neither 1 nor 2 players
        // shows nothing.
        if (firstGroup != null && secondGroup != null && !CollectionUtils.isEmpty(firstGroup.playerList) && !CollectionUtils.isEmpty(secondGroup.playerList)) {
            if (firstGroup.playerList.size() == 1) {//1v1对战
                long userId = UserInfoManager.getInstance().getMemberId();
                if (userId == firstGroup.playerList.get(0).objectID) {
                    dialog.setSelfResult(firstGroup);
                    dialog.setOpponentResult(secondGroup);
                    dialog.setGameMode(getResultType());
                    dialog.setScores(firstGroup.playerScore, secondGroup.playerScore);
                    dialog.setDialogType(gameSource);
                    dialog.setStarCount(firstGroup.winAward);
                    dialog.show();
                } else {
                    dialog.setSelfResult(secondGroup);
                    dialog.setOpponentResult(firstGroup);
                    dialog.setGameMode(getResultType());
                    dialog.setScores(secondGroup.playerScore, firstGroup.playerScore);
                    dialog.setDialogType(gameSource);
                    dialog.setStarCount(secondGroup.winAward);
                    dialog.show();
                }
            } else if (firstGroup.playerList.size() == 2) {//2v2对战
                long userId = UserInfoManager.getInstance().getMemberId();
                if (userId == firstGroup.playerList.get(0).objectID || userId == firstGroup.playerList.get(1).objectID) {
                    dialog.setSelfResult(firstGroup);
                    dialog.setOpponentResult(secondGroup);
                    dialog.setGameMode(getResultType());
                    dialog.setScores(firstGroup.playerScore, secondGroup.playerScore);
                    dialog.setDialogType(gameSource);
                    dialog.setStarCount(firstGroup.winAward);
                    dialog.show();
                } else {
                    dialog.setSelfResult(secondGroup);
                    dialog.setOpponentResult(firstGroup);
                    dialog.setGameMode(getResultType());
                    dialog.setScores(secondGroup.playerScore, firstGroup.playerScore);
                    dialog.setDialogType(gameSource);
                    dialog.setStarCount(secondGroup.winAward);
                    dialog.show();
                }
            }

        }
    }

    /**
     * 获取房间游戏模式
     *
     * @return 1v1对战返回0，2v2返回1，格式不符返回-1
     */
    private int getResultType() {
        // Both groups must have the same size, e.g. 1 vs 2 players returns -1. It reads playerList
        // without a null check, relying on showEndResult having checked both lists before any
        // caller runs.
        if (firstGroup != null && secondGroup != null) {
            if (firstGroup.playerList.size() == 1 && secondGroup.playerList.size() == 1) {
                return 0;
            } else if (firstGroup.playerList.size() == 2 && secondGroup.playerList.size() == 2) {
                return 1;
            }
        }
        return -1;
    }

    /**
     * 获取自己是否在结算队伍中
     *
     * @return 如果自己在结算队伍里返回true
     */
    private boolean isSelfInEitherGroup() {
        // Every player of each team is compared.
        if (firstGroup != null && secondGroup != null && !CollectionUtils.isEmpty(firstGroup.playerList) && !CollectionUtils.isEmpty(secondGroup.playerList)) {
            //自己在队伍中
            long memberId = UserInfoManager.getInstance().getMemberId();
            // Unlike isSelfInFirstGroup, these loops cover any team size.
            for (int i = 0; i < firstGroup.playerList.size(); i++) {
                if (memberId == firstGroup.playerList.get(i).objectID) {
                    return true;
                }
            }
            for (int i = 0; i < secondGroup.playerList.size(); i++) {
                if (memberId == secondGroup.playerList.get(i).objectID) {
                    return true;
                }
            }
        }
        return false;
    }

}
