/*
 * Carries a float alpha, stored as given with no range clamping.
 */
package com.za.youth.event;

public class GiftEffectEvent {
    public float alpha;

    public GiftEffectEvent(float alpha) {
        this.alpha = alpha;
    }
}
