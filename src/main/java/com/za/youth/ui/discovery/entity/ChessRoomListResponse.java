/*
 * Chess-room response body holding the game list for the chess module; uniqueKey returns an empty
 * array.
 */
package com.za.youth.ui.discovery.entity;

import com.za.youth.ui.home.entity.GameInfo;

import java.util.List;

public class ChessRoomListResponse extends DiscoveryBaseEntity {
    public List<GameInfo> gameList;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
