package com.za.youth.event;

/**
 * Same shape as MusicFinishMsgEvent, but a separate type that subscribers can tell apart.
 */
public class TimestampHolder2 {
    public long timestamp;

    public TimestampHolder2(long timestamp) {
        this.timestamp = timestamp;
    }
}
