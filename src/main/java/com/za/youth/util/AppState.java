/*
 * Process-wide mutable integer that starts at 0 and that any code can read or change.
 */
package com.za.youth.util;

public class AppState {
    public static int value;
}
