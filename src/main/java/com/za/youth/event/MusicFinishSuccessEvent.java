package com.za.youth.event;

/**
 * Same shape as MusicFinishMsgEvent, but a separate type that subscribers can tell apart.
 */
public class MusicFinishSuccessEvent {
    public long songId;

    public MusicFinishSuccessEvent(long songId) {
        this.songId = songId;
    }
}
