/*
 * Box around one int, set only by the constructor and read through getValue.
 */
package com.za.youth.ui.live_video.entity;

public final class IntWrapper {
    private int value;

    public IntWrapper(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
