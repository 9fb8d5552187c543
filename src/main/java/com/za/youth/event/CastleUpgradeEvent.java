/*
 * Carries one public int value, assigned by the constructor without any range check.
 */
package com.za.youth.event;

public class CastleUpgradeEvent {
    public int value;

    public CastleUpgradeEvent(int value) {
        this.value = value;
    }
}
