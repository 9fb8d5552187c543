package com.talreren.base.util;

import android.content.Context;

/**
 * dp to px.
 */
public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        return DimensionUtils.dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return DimensionUtils.dpToPx(context, dp);
    }
}
