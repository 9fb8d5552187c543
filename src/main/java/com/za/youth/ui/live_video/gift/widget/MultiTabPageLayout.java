/*
 * Base for panels that inflate a layout chosen by the subclass and then bind its child views.
 */
package com.za.youth.ui.live_video.gift.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class MultiTabPageLayout extends ConstraintLayout {
    public MultiTabPageLayout(Context context) {
        this(context, null, 0);
    }

    public MultiTabPageLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // initViews runs inside this constructor, before any subclass field initializer, so a view
        // field given an initializer would be reset after initViews set it.
        ViewGroup.inflate(context, getLayoutResId(), this);
        initViews();
    }

    @LayoutRes
    protected abstract int getLayoutResId();

    protected abstract void initViews();

    protected <T extends View> T findView(int i) {
        return findViewById(i);
    }
}
