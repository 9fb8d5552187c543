package com.talreren.base.utils;

import android.view.View;

import com.talreren.base.util.ViewUtils;

/**
 * Click binding, as ViewUtils.
 */
public class ClickUtils {

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        ViewUtils.setOnClickListener(view, listener);
    }
}
