/*
 * Wraps a private int, readable only through getValue after construction.
 */
package com.za.youth.event;

public class ScrollToTopEvent {
    private int value;

    public ScrollToTopEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
