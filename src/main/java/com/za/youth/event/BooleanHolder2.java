package com.za.youth.event;

/**
 * Unlike BooleanHolder, enabled is public here and can be changed by receivers.
 */
public class BooleanHolder2 {
    public boolean enabled;

    public BooleanHolder2(boolean enabled) {
        this.enabled = enabled;
    }
}
