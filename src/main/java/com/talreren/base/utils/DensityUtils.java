package com.talreren.base.utils;

import android.content.Context;

import com.talreren.base.util.DimensionUtils;

/**
 * dp to px and the screen width, as DimensionUtils.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return DimensionUtils.dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return DimensionUtils.getScreenWidth(context);
    }
}
