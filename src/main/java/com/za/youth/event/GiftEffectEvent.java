package com.za.youth.event;

/**
 * Single public float, set by the constructor and writable afterwards.
 */
public class GiftEffectEvent {
    public float value;

    public GiftEffectEvent(float value) {
        this.value = value;
    }
}
