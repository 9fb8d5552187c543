package com.za.youth.event;

/**
 * Posted when a member's great hall was cleaned: whose hall, how many were received, and where
 * the clean was started (0 from the main screen, 1 from a profile).
 */
public class CleanSuccessEvent {
    public long memberId;
    public int count;
    public int type;

    public CleanSuccessEvent(long memberId, int count, int type) {
        this.memberId = memberId;
        this.count = count;
        this.type = type;
    }
}
