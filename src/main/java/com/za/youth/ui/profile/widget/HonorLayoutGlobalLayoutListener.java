/*
 * One-shot layout listener that counts the flex lines the honor labels took and sets the expand
 * toggle from that count.
 */
package com.za.youth.ui.profile.widget;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.flexbox.FlexLine;

import java.util.List;

// Hides the expand toggle once the honor labels fit in at most three lines
class HonorLayoutGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AutoProfileHonorLayout honorLayout;

    HonorLayoutGlobalLayoutListener(AutoProfileHonorLayout layout) {
        this.honorLayout = layout;
    }

    @Override
    public void onGlobalLayout() {
        // It is removed first so the check runs only once and later layouts don't repeat it.
        honorLayout.labelLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        List<FlexLine> lines = honorLayout.labelLayout.getFlexLines();
        // For example, 2 lines hide the toggle, while 5 lines, or 0, apply the stored expanded
        // state.
        if (lines.size() != 0 && lines.size() <= 3) {
            honorLayout.expandTextView.setVisibility(View.GONE);
        } else {
            honorLayout.applyExpansion(honorLayout.expanded);
        }
    }
}
