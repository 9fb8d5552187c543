/*
 * Holds a public Context field; with no constructor it starts null.
 */
package com.za.youth.event;

import android.content.Context;

public class ContextHolder4 {
    public Context context;
}
