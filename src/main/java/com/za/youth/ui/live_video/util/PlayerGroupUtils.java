/*
 * Searches game result groups for the first group whose groupID is 1 when hostOrPlayer is true, or
 * 2 when it is false. findPlayerInGroup returns that group's host player and getPlayerList its
 * player list. Null or empty input, or no matching group, gives null.
 */
package com.za.youth.ui.live_video.util;

import com.za.youth.ui.live_video.entity.GamePlayResultEntity;
import com.za.youth.ui.live_video.entity.GamePlayerEntity;

import java.util.List;

public class PlayerGroupUtils {

    /**
     * 从PlayerList里根据主持分组还是选手分组来找某个player
     *
     * @param playerList   PlayerList
     * @param hostOrPlayer 当前要找的是不是主持分组里的人
     * @return player
     */
    public static GamePlayerEntity findPlayerInGroup(List<GamePlayResultEntity> playerList, boolean hostOrPlayer) {
        if (playerList != null && playerList.size() > 0) {
            for (GamePlayResultEntity result : playerList) {
                // && binds tighter than ||, so this reads as (hostOrPlayer and group 1) or (not
                // hostOrPlayer and group 2).
                if (hostOrPlayer && result.groupID == 1
                        || !hostOrPlayer && result.groupID == 2) {
                    return result.getHostPlayer();
                }
            }
        }
        return null;
    }

    public static List<GamePlayerEntity> getPlayerList(List<GamePlayResultEntity> playerList, boolean hostOrPlayer) {
        if (playerList != null && playerList.size() > 0) {
            for (GamePlayResultEntity result : playerList) {
                if (hostOrPlayer && result.groupID == 1
                        || !hostOrPlayer && result.groupID == 2) {
                    return result.playerList;
                }
            }
        }

        return null;
    }
}
