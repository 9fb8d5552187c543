package com.za.youth.event;

/**
 * Posted when a member is blocked or unblocked; a live room compares the member id with its own
 * room id (the anchor's member id).
 */
public class BlockEvent {
    public long roomId;
    public boolean blocked;

    public BlockEvent(long roomId, boolean blocked) {
        this.roomId = roomId;
        this.blocked = blocked;
    }
}
