package com.za.youth.event;

/**
 * Posted when the KTV song with this id starts playing.
 */
public class KtvSongPlayEvent {
    public long id;

    public KtvSongPlayEvent(long id) {
        this.id = id;
    }
}
