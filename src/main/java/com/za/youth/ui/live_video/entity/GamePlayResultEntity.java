/*
 * Gson model of a game result: a group ID, a result code and the players, from which getHostPlayer
 * picks the host.
 */
package com.za.youth.ui.live_video.entity;

import com.google.gson.annotations.Expose;
import com.talreren.network.model.UniqueKeyModel;

import java.util.List;

public class GamePlayResultEntity extends UniqueKeyModel {
    @Expose
    public int groupID;
    @Expose
    public int playerResult;
    @Expose
    public List<GamePlayerEntity> playerList;


    /**
     * Returns the first player whose role is 1, the value createSelfPlayer assigns; returns null
     * when playerList is null or empty or has no such player.
     */
    public GamePlayerEntity getHostPlayer(){
        if (playerList != null && playerList.size() > 0){
            for (GamePlayerEntity player:playerList){
                if (player.role == 1){
                    return player;
                }
            }
        }

        return null;
    }

    @Override public String[] uniqueKey() {
        return new String[0];
    }

}
