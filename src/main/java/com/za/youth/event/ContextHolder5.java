package com.za.youth.event;

import android.content.Context;

/**
 * Stores the given Context reference without copying it.
 */
public class ContextHolder5 {
    public Context context;

    public ContextHolder5(Context context) {
        this.context = context;
    }
}
