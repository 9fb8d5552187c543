package com.za.youth.event;

/**
 * Posted when the clean animation has ended, with the stars that it brought.
 */
public class CleanEndEvent {
    public long memberId;
    public int type;
    public int starCount;

    public CleanEndEvent(long memberId, int type, int starCount) {
        this.memberId = memberId;
        this.type = type;
        this.starCount = starCount;
    }
}
