/*
 * Carries an Android Context reference, kept as given in a public field.
 */
package com.za.youth.event;

import android.content.Context;

public class ClickGoFarmEvent {
    public Context context;

    public ClickGoFarmEvent(Context context) {
        this.context = context;
    }
}
