package com.za.youth.event;

import com.za.youth.ui.live_video.entity.GiftSendEntity;

import java.util.List;

/**
 * momentId is read-only through its getter, but gifts is public and can be reassigned.
 */
public class SyncGiftCountEvent {
    private long momentId;
    public List<GiftSendEntity> gifts;

    /**
     * Keeps the caller's list itself, so later changes to it show through getGifts().
     */
    public SyncGiftCountEvent(long momentId, List<GiftSendEntity> gifts) {
        this.momentId = momentId;
        this.gifts = gifts;
    }

    public List<GiftSendEntity> getGifts() {
        return gifts;
    }

    public long getMomentId() {
        return momentId;
    }
}
