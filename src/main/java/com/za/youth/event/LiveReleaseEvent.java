/*
 * Wraps an int that is private and readable only through getValue.
 */
package com.za.youth.event;

public class LiveReleaseEvent {
    private int value;

    public LiveReleaseEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
