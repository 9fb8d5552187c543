package com.talreren.base.utils;

import android.content.Context;

/**
 * Toasts, as com.talreren.base.util.ToastUtils.
 */
public class ToastUtils {

    public static void show(Context context, String message) {
        com.talreren.base.util.ToastUtils.show(context, message);
    }

    public static void showToast(Context context, String message, int duration) {
        com.talreren.base.util.ToastUtils.show(context, message, duration);
    }
}
