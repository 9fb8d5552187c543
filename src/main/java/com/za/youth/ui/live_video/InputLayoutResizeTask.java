/*
 * Sets the fashion web view's height from its measured height, or from the display height when it
 * is unmeasured. The input bar dimension is subtracted on the first run or whenever the height is
 * zero. Nothing happens when the web view is absent.
 */
package com.za.youth.ui.live_video;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.za.youth.R;
import com.talreren.base.util.DimensionUtils;

class InputLayoutResizeTask implements Runnable {
    final BaseLiveActivity activity;

    InputLayoutResizeTask(BaseLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.fashionWebView != null) {
            int contentHeight = activity.fashionWebView.getHeight();
            ConstraintLayout.LayoutParams params =
                (ConstraintLayout.LayoutParams) activity.fashionWebView.getLayoutParams();

            int bottomPadding = 0;
            // The first show or an unmeasured view reserves room for the input bar; the flag
            // is cleared here so it applies once.
            if (activity.firstShow || contentHeight == 0) {
                activity.firstShow = false;
                bottomPadding = activity.getResources()
                    .getDimensionPixelSize(R.dimen.live_input_height_dimen);
            }

            // Example: a measured 1800 with firstShow false keeps 1800, while an unmeasured view
            // on a 2000-pixel display with a 120-pixel input height gets 1880.
            if (contentHeight <= 0) {
                contentHeight = DimensionUtils.getDisplayHeight(activity.getContext());
            }

            params.height = contentHeight - bottomPadding;
            activity.fashionWebView.setLayoutParams(params);
        }
    }
}
