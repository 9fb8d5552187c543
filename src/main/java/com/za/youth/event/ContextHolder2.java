package com.za.youth.event;

import android.content.Context;

/**
 * Holds a Context reference exactly as it is passed to the constructor.
 */
public class ContextHolder2 {
    public Context context;

    public ContextHolder2(Context context) {
        this.context = context;
    }
}
