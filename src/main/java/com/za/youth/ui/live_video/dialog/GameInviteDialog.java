/*
 * End-of-game dialog variant that lets the player invite the other side to a rematch and then
 * opens the live activity's ticket gift dialog. Callers set the title, picture, room id and game
 * id through chained setters before showing it. restartGame finds the opponent's member id from
 * the two inherited result entries. It builds a JSON list of both sides with group ids and hands
 * everything to the presenter. onConfirm and onFail, the GameInviteCallback methods, both close
 * the dialog.
 */
package com.za.youth.ui.live_video.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.GsonBuilder;
import com.za.youth.App;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.ui.live_video.entity.GameEntity;
import com.za.youth.ui.live_video.entity.GamePlayResultEntity;
import com.za.youth.ui.live_video.entity.GamePlayerEntity;
import com.za.youth.ui.live_video.linkmic.GameInviteCallback;
import com.za.youth.ui.live_video.presenter.GameInvitePresenter;
import com.za.youth.user.UserInfoManager;
import com.talreren.base.util.CollectionUtils;
import com.talreren.base.util.ToastUtils;
import com.talreren.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * fileName: com.za.youth.ui.live_video.dialog.GameInviteDialog.java
 * description: 邀请挑战弹窗
 */
public class GameInviteDialog extends GameEndDialog implements GameInviteCallback {

    private GameInvitePresenter matchPresenter;
    private String title, picture;
    private long roomId;
    private Context context;
    /**
     * -1 means no game id was set; restartGame sends nothing while it stays -1.
     */
    private long gameId = -1;

    public GameInviteDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        // Written after the parent constructor has run; SingleButtonDialog puts 1 here instead.
        extraValue = 2;
    }

    public GameInviteDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public GameInviteDialog setRoomId(long roomId) {
        this.roomId = roomId;
        return this;
    }

    public GameInviteDialog setGameId(long gameId) {
        this.gameId = gameId;
        return this;
    }

    @Override
    protected void initData() {
        super.initData();
        // restartGame uses this presenter without a null check, so initData must run before a
        // restart.
        matchPresenter = new GameInvitePresenter(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void restartGame() {
        super.restartGame();
        // Both result entries and their player lists must exist, the same guard used by
        // getOpponentId and buildPlayersJson; otherwise no invite is sent.
        if (selfResult == null || opponentResult == null || CollectionUtils.isEmpty(selfResult.playerList)
                || CollectionUtils.isEmpty(opponentResult.playerList)) {
            return;
        }
        long opponentId = getOpponentId();
        // Opponent id, game id and room id must all be set; getOpponentId returns 0 when the
        // current member is not found in the checked slots.
        if (opponentId != 0 && gameId != -1 && roomId != 0) {
            matchPresenter.sendGameInvite(opponentId, gameId, roomId, 0, buildPlayersJson());
        }
    }

    /**
     * Finds the other side by locating the current member. If the member is selfResult's first
     * player, the result is opponentResult's first player. If the member is opponentResult's first
     * or second player, the result is selfResult's first player. Example: member 42, self players
     * [42], opponent players [77] gives 77. Every other case, including missing data, gives 0.
     */
    private long getOpponentId() {
        if (selfResult == null || opponentResult == null || CollectionUtils.isEmpty(selfResult.playerList)
                || CollectionUtils.isEmpty(opponentResult.playerList)) {
            return 0;
        } else if (UserInfoManager.getInstance().getMemberId() == selfResult.playerList.get(0).objectID) {
            return opponentResult.playerList.get(0).objectID;
        } else if (UserInfoManager.getInstance().getMemberId() == opponentResult.playerList.get(0).objectID
                || opponentResult.playerList.size() > 1 && UserInfoManager.getInstance().getMemberId() == opponentResult.playerList.get(1).objectID) {
            return selfResult.playerList.get(0).objectID;
        }
        return 0;
    }

    @Override
    public void onConfirm(long matchId) {
        GameEntity game = new GameEntity();
        game.gameID = gameId;
        game.title = title;
        game.picture = picture;
        if (context instanceof BaseLiveActivity) {
            ((BaseLiveActivity) context).bottomLayout.showTicketGiftDialog(buildPlayersJson(), gameMode, game, matchId);
        }
        dismiss();
    }

    /**
     * Puts the host side first with groupID 1 and the other side second with groupID 2. The
     * groupID writes change the shared result objects themselves. Gson serializes only fields
     * marked with Expose. Returns an empty string when either result or player list is missing.
     */
    private String buildPlayersJson() {
        if (selfResult == null || opponentResult == null || CollectionUtils.isEmpty(selfResult.playerList)
                || CollectionUtils.isEmpty(opponentResult.playerList)) {
            return "";
        }

        List<GamePlayResultEntity> playerInfos = new ArrayList<>();
        if (isHostSide()) {
            selfResult.groupID = 1;
            opponentResult.groupID = 2;
            playerInfos.add(selfResult);
            playerInfos.add(opponentResult);
        } else {
            opponentResult.groupID = 1;
            selfResult.groupID = 2;
            playerInfos.add(opponentResult);
            playerInfos.add(selfResult);
        }

        String s = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(playerInfos);
        Logger.error("twj124", s);
        return s;
    }

    /**
     * The current member counts as host side unless their id appears anywhere in opponentResult's
     * player list; missing data also counts as host side.
     */
    private boolean isHostSide() {
        if (selfResult == null || opponentResult == null || CollectionUtils.isEmpty(selfResult.playerList)
                || CollectionUtils.isEmpty(opponentResult.playerList)) {
            return true;
        }
        for (GamePlayerEntity userInfo : opponentResult.playerList) {
            if (userInfo.objectID == UserInfoManager.getInstance().getMemberId()) {
                return false;
            }
        }
        return true;
    }

    public GameInviteDialog setPicture(String picture) {
        this.picture = picture;
        return this;
    }

    @Override
    public void onFail(String errorCode, String errorMsg) {
        // Shows the server's message through the application context, then closes the dialog.
        ToastUtils.show(App.getAppContext(), errorMsg);
        dismiss();
    }

    @Override
    public com.trello.rxlifecycle2.LifecycleProvider getLifecycleProvider() {
        return null;
    }
}
