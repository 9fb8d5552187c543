/*
 * Resizes the profile dialog's dismiss-click area to fill the screen height left above the dialog
 * layout, less a 40dp gap; it reads the measured layout height, so it only works after layout.
 */
package com.za.youth.ui.live_video.dialog;

import android.widget.FrameLayout;

import com.talreren.base.util.DimensionUtils;

class AdjustHeightTask implements Runnable {
    final LiveUserProfileDialog dialog;

    AdjustHeightTask(LiveUserProfileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        int h = DimensionUtils.getDisplayHeight(dialog.getContext()) - dialog.dialogLayout.getHeight();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) dialog.dismissClickView.getLayoutParams();
        // For a 2000px display, a 1200px layout and 3x density, the height becomes 800 - 120 =
        // 680px.
        params.height = h - DimensionUtils.dpToPx(dialog.getContext(), 40.0F);
        dialog.dismissClickView.setLayoutParams(params);
    }
}
