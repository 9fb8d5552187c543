/*
 * Carries a single public int value, stored exactly as the constructor receives it.
 */
package com.za.youth.event;

public class BottomPopupEvent {
    public int value;

    public BottomPopupEvent(int value) {
        this.value = value;
    }
}
