package com.za.youth.event;

/**
 * Three independent public fields; nothing ties praiseCount or praised to momentId.
 */
public class SyncPraiseEvent {
    public long momentId;
    public int praiseCount;
    public boolean praised;

    public SyncPraiseEvent(long momentId, int praiseCount, boolean praised) {
        this.momentId = momentId;
        this.praiseCount = praiseCount;
        this.praised = praised;
    }
}
