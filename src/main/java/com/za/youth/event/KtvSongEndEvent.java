package com.za.youth.event;

/**
 * Posted when the KTV song with this id has ended.
 */
public class KtvSongEndEvent {
    public long id;

    public KtvSongEndEvent(long id) {
        this.id = id;
    }
}
