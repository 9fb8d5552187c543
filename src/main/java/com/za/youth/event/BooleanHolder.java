/*
 * Wraps one boolean that is set at construction and afterwards only readable through isEnabled.
 */
package com.za.youth.event;

public class BooleanHolder {
    private boolean enabled;

    public BooleanHolder(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
