/*
 * Base dialog with chainable helpers: setGravityValue writes the gravity into the window's current
 * layout attributes, and setLayoutRes sets the content view. Each returns this, so calls can be
 * chained.
 */
package com.za.youth.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * 弹窗
 */
public abstract class LayoutDialog extends Dialog {
    public LayoutDialog(Context context, int theme) {
        super(context, theme);
    }

    public LayoutDialog setGravityValue(int gravity) {
        getWindow().getAttributes().gravity = gravity;
        return this;
    }

    public LayoutDialog setLayoutRes(int layoutRes) {
        setContentView(layoutRes);
        return this;
    }
}
