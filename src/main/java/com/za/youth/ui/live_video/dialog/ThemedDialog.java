/*
 * A plain Dialog whose only addition is a public constructor taking a context and a theme
 * resource.
 */
package com.za.youth.ui.live_video.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

public class ThemedDialog extends Dialog {

    @SuppressWarnings({"ConstantConditions", "WeakerAccess"})
    public ThemedDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
}
