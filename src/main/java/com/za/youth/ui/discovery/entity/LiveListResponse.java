/*
 * Recommended-live response body holding the live room list; uniqueKey returns an empty array.
 */
package com.za.youth.ui.discovery.entity;

import com.za.youth.ui.live_video.business.live_main.model.LiveRoom;

import java.util.List;

public class LiveListResponse extends DiscoveryBaseEntity {
    public List<LiveRoom> list;

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
