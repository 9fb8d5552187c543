package com.za.youth.event;

/**
 * Timestamp is a public field, so any holder of the object can overwrite it.
 */
public class MusicFinishMsgEvent {
    public long timestamp;

    public MusicFinishMsgEvent(long timestamp) {
        this.timestamp = timestamp;
    }
}
