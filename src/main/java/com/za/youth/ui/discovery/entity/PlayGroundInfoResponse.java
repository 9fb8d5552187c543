/*
 * Playground response body holding the game list for the playground module; uniqueKey returns an
 * empty array.
 */
package com.za.youth.ui.discovery.entity;

import com.za.youth.ui.live_video.entity.GameEntity;

import java.util.List;

public class PlayGroundInfoResponse extends DiscoveryBaseEntity {
    public List<GameEntity> gameList;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
