package com.za.youth.event;

/**
 * Single public boolean, set by the constructor and writable afterwards.
 */
public class GoToVoicePageEvent {
    public boolean enabled;

    public GoToVoicePageEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
