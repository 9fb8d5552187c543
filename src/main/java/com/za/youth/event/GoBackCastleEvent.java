/*
 * Holds the Context passed to its constructor in a public field.
 */
package com.za.youth.event;

import android.content.Context;

public class GoBackCastleEvent {
    public Context context;
    public GoBackCastleEvent(Context context){
        this.context=context;
    }
}
