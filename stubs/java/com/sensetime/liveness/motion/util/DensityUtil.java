/*
 * Stand-in for SenseTime's unit helper (com.sensetime.liveness.motion.util.DensityUtil), which no
 * registry here serves: its dp-to-pixel conversion.
 */
package com.sensetime.liveness.motion.util;

import android.content.Context;

public final class DensityUtil {
    private DensityUtil() {
    }

    /** Density-independent pixels to whole pixels on the context's display, rounded. */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
