/*
 * The constructor turns on wrapping, and setAdapter rebuilds every label view from the adapter.
 */
package com.za.youth.widget.label_layout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Labels in wrapping rows (a FlexboxLayout), one view per adapter item.
 */
public class LabelLayout extends FlexboxLayout {

    public LabelLayout(Context context) {
        this(context, null);
    }

    public LabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
    }

    public <T> void setAdapter(LabelLayoutAdapter<T> adapter) {
        // Old labels go first, so a null adapter leaves the layout empty; each call builds all
        // views anew, reusing none.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(this, i, adapter.getItem(i)));
        }
    }
}
