package com.za.youth.event;

/**
 * Three independent public fields; nothing ties count or enabled to userId.
 */
public class SyncPraiseEvent {
    public long userId;
    public int count;
    public boolean enabled;

    public SyncPraiseEvent(long userId, int count, boolean enabled) {
        this.userId = userId;
        this.count = count;
        this.enabled = enabled;
    }
}
