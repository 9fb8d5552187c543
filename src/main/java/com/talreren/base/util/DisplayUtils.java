/*
 * Forwards screen width and height to DimensionUtils, so both report the app's drawing area in px
 * rather than the full physical screen.
 */
package com.talreren.base.util;

import android.content.Context;

/**
 * Screen sizes in px.
 */
public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return DimensionUtils.getDisplayWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DimensionUtils.getDisplayHeight(context);
    }
}
