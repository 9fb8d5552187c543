package com.za.youth.event;

/**
 * Posted when the KTV song with this id fails to play.
 */
public class KtvSongFailEvent {
    public long id;

    public KtvSongFailEvent(long id) {
        this.id = id;
    }
}
