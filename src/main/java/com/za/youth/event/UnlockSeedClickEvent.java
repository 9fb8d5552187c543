package com.za.youth.event;

import android.content.Context;

/**
 * Posted when the unlock-seed guide is tapped, from the screen that shows it.
 */
public class UnlockSeedClickEvent {
    public Context context;

    public UnlockSeedClickEvent(Context context) {
        this.context = context;
    }
}
