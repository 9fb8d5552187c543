/*
 * Contract for an object whose enabled state can be both set and read.
 */
package com.za.youth.ui.profile.view;

public interface ProfileEnabledHolder {

    void setEnabled(boolean enabled);

    boolean isEnabled();
}
