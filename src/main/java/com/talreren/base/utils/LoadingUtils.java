package com.talreren.base.utils;

import android.content.Context;

import com.talreren.base.util.LoadingToast;

/**
 * The loading indicator, as LoadingToast.
 */
public class LoadingUtils {

    public static void showLoading(Context context) {
        LoadingToast.show(context);
    }

    public static void hideLoading(Context context) {
        LoadingToast.hide(context);
    }
}
