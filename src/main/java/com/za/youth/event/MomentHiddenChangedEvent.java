package com.za.youth.event;

/**
 * Unlike BooleanHolder, hidden is public here and can be changed by receivers.
 */
public class MomentHiddenChangedEvent {
    public boolean hidden;

    public MomentHiddenChangedEvent(boolean hidden) {
        this.hidden = hidden;
    }
}
