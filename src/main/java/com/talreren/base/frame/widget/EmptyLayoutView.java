package com.talreren.base.frame.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * The empty-state layout as some screens name it; BaseEmptyLayout is one.
 */
public interface EmptyLayoutView {

    View getEmptyLayout();

    void setLayoutParams(ViewGroup.LayoutParams params);
}
