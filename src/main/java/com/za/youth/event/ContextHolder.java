package com.za.youth.event;

import android.content.Context;

/**
 * Stores the Context reference as given; it is neither copied nor wrapped.
 */
public class ContextHolder {
    public Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
