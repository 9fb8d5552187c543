/*
 * Carries a long userId, stored as given in a public field.
 */
package com.za.youth.event;

public class HallChangeEvent {
    public long userId;

    public HallChangeEvent(long userId) {
        this.userId = userId;
    }
}
