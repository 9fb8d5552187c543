package com.za.youth.event;

import com.za.youth.ui.live_video.entity.GiftSendEntity;

import java.util.List;

/**
 * Timestamp is read-only through its getter, but gifts is public and can be reassigned.
 */
public class SyncGiftCountEvent {
    private long timestamp;
    public List<GiftSendEntity> gifts;

    /**
     * Keeps the caller's list itself, so later changes to it show through getGifts().
     */
    public SyncGiftCountEvent(long timestamp, List<GiftSendEntity> gifts) {
        this.timestamp = timestamp;
        this.gifts = gifts;
    }

    public List<GiftSendEntity> getGifts() {
        return gifts;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
