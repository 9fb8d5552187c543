/*
 * FrameLayout holding a single full-size child, where setView swaps in a new one.
 */
package com.talreren.base.widget.recyclerview.xrecylerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds one view at a time; setView replaces it.
 */
public class SimpleViewSwitcher extends FrameLayout {

    public SimpleViewSwitcher(Context context) {
        super(context);
    }

    public void setView(View view) {
        removeAllViews();
        // A view can have only one parent, and addView would throw if it still had one, so the
        // view is taken out of its old parent first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
