/*
 * Network model describing a game room: game name, icon and type, the record ID, whether this user
 * is the inviter, the other players and the room entry info.
 */
package com.za.youth.ui.live_video.entity;

import com.talreren.network.model.UniqueKeyModel;

import java.util.List;

public class GameRoomEntity extends UniqueKeyModel {
    public String gameName;
    public String gameIconUrl;
    public boolean inviter;
    public long gameRecordID;
    public List<GamePlayerEntity> otherPlayerEntity;
    public GameRoomInfo intoGameEntity;
    public int gameType;
    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
