package com.za.youth.event;

/**
 * Same shape as MusicFinishMsgEvent, but a separate type that subscribers can tell apart.
 */
public class MusicFinishSuccessEvent {
    public long timestamp;

    public MusicFinishSuccessEvent(long timestamp) {
        this.timestamp = timestamp;
    }
}
