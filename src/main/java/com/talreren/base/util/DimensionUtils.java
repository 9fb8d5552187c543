/*
 * Converts between dp, sp and px with the resources' DisplayMetrics, and reads the sizes of the
 * display and the system bars. The px results round to the nearest whole pixel, except pxToSp,
 * which returns the raw float. The status and navigation bar heights come from the platform's own
 * dimen resources, looked up by name, and are 0 when the platform defines no such resource.
 */
package com.talreren.base.util;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

import com.talreren.base.R;

/**
 * Size conversions (dp, sp, px) and the sizes of the display and the system bars.
 */
public class DimensionUtils {

    public static int dpToPx(Context context, float dp) {
        // Math.round rather than truncation: 10 dp at density 2.75 is 27.5 px, which rounds to 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int pxToDp(Context context, float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static int spToPx(Context context, float sp) {
        // scaledDensity includes the user's font-size setting, so the same sp grows when the
        // system font is enlarged.
        return Math.round(sp * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public static float pxToSp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Width of the area that the app draws in, in px.
     */
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return getDisplayWidth(context);
    }

    /**
     * Height of the whole screen, the system bars included.
     */
    public static int getRealScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a window manager, this falls back to the app-area height, which can leave out
        // the system bars.
        if (wm == null) {
            return getDisplayHeight(context);
        }
        Point size = new Point();
        // getRealSize exists only from API 17; older devices use getSize, which reports the app
        // area without the system decorations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(size);
        } else {
            wm.getDefaultDisplay().getSize(size);
        }
        return size.y;
    }

    public static int getStatusBarHeight(Context context) {
        return getSystemDimension(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getSystemDimension(context, "navigation_bar_height");
    }

    /**
     * Height of the library's title bar.
     */
    public static int getTitleBarHeight(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.base_title_bar_height);
    }

    private static int getSystemDimension(Context context, String name) {
        // getIdentifier returns 0 when no resource has that name, and the next line turns that
        // into a height of 0.
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
