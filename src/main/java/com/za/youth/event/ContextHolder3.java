package com.za.youth.event;

import android.content.Context;

/**
 * Context is kept as the same reference that was passed in.
 */
public class ContextHolder3 {
    public Context context;
    public ContextHolder3(Context context){
        this.context=context;
    }
}
