package com.talreren.base.utils;

import android.app.Activity;

import com.talreren.base.util.ActivityHelper;

/**
 * The soft keyboard, as ActivityHelper.
 */
public class KeyboardUtils {

    public static void hideKeyboard(Activity activity) {
        ActivityHelper.hideSoftInput(activity);
    }

    public static void hideSoftInput(Activity activity) {
        ActivityHelper.hideSoftInput(activity);
    }

    public static void showSoftInput(Activity activity) {
        ActivityHelper.showSoftInput(activity);
    }
}
