/*
 * Carries a long songId, stored as given in a public field.
 */
package com.za.youth.event;

public class MusicFinishMsgEvent {
    public long songId;

    public MusicFinishMsgEvent(long songId) {
        this.songId = songId;
    }
}
