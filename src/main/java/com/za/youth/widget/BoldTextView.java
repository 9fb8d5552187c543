/*
 * A text view whose paint always draws glyphs with the fake-bold flag; every constructor chains to
 * the three-argument one, so the flag is set however the view is created.
 */
package com.za.youth.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * bold textview
 */
public class BoldTextView extends AppCompatTextView {
    public BoldTextView(Context context) {
        this(context, null);
    }

    public BoldTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoldTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyBold();
    }

    private void applyBold() {
        getPaint().setFakeBoldText(true);
    }
}
