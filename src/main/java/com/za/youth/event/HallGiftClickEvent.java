/*
 * Holds one long userId from its constructor; it has no other state.
 */
package com.za.youth.event;

public class HallGiftClickEvent {
    public long userId;

    public HallGiftClickEvent(long userId) {
        this.userId = userId;
    }
}
