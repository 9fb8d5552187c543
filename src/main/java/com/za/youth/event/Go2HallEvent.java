/*
 * Carries a Context reference in a public field set by the constructor.
 */
package com.za.youth.event;

import android.content.Context;

public class Go2HallEvent {
    public Context context;

    public Go2HallEvent(Context context) {
        this.context = context;
    }
}
