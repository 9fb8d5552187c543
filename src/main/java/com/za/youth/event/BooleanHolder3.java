package com.za.youth.event;

/**
 * Single public boolean, set by the constructor and writable afterwards.
 */
public class BooleanHolder3 {
    public boolean enabled;

    public BooleanHolder3(boolean enabled) {
        this.enabled = enabled;
    }
}
