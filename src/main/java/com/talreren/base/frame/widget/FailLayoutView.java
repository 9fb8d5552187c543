package com.talreren.base.frame.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * The failed-state layout as some screens name it; BaseFailLayout is one.
 */
public interface FailLayoutView {

    View getReloadLayout();

    /**
     * The part that shows the failure, as getReloadLayout.
     */
    default View getFailLayout() {
        return getReloadLayout();
    }

    void setLayoutParams(ViewGroup.LayoutParams params);
}
