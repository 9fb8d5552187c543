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
}
