/*
 * Stand-in for TwinklingRefreshLayout's unit helper (com.lcodecore.tkrefreshlayout.utils.DensityUtil),
 * which no registry here serves. The project calls only its dp-to-pixel conversion, not the
 * refresh layout itself.
 */
package com.lcodecore.tkrefreshlayout.utils;

import android.content.Context;

public final class DensityUtil {
    private DensityUtil() {
    }

    /** Density-independent pixels to whole pixels on the context's display, rounded. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
