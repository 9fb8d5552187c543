/*
 * Stores one boolean flag behind ProfileEnabledHolder, false until setEnabled changes it.
 */
package com.za.youth.ui.profile.state;

import com.za.youth.ui.profile.view.ProfileEnabledHolder;

public class ProfileFlagHolder implements ProfileEnabledHolder {
    private boolean flag = false;

    @Override
    public void setEnabled(boolean enabled) {
        flag = enabled;
    }

    @Override
    public boolean isEnabled() {
        return flag;
    }
}
