package com.za.youth.event;

/**
 * Unlike BooleanHolder, enabled is public here and can be changed by receivers.
 */
public class MomentHiddenChangedEvent {
    public boolean enabled;

    public MomentHiddenChangedEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
