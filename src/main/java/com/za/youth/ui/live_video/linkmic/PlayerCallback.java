/*
 * View callbacks for choosing game players: the player list with mode and team id, the game list,
 * player ids, game status, the team id and a selected player's id.
 */
package com.za.youth.ui.live_video.linkmic;

import com.za.youth.ui.live_video.entity.GameListEntity;
import com.za.youth.ui.live_video.entity.GamePlayer;
import com.talreren.base.view.BaseView;

import java.util.List;

/**
 * fileName: com.za.youth.ui.live_video.linkmic.PlayerCallback.java
 */
public interface PlayerCallback extends BaseView {
    void onPlayerList(List<GamePlayer> list, int gameMode, String teamID);

    void onGameList(GameListEntity result);

    void onPlayerIds(List<Long> data);

    void onGameStatus(String status, String gameIcon);

    void onTeamId(String teamID);

    void onPlayerSelected(long objectID);
}
